/*
 * Applies a confirmed region change to the locally stored user. The new ids come from the Bundle
 * given at construction, not from the reply. It refreshes the user-info list, then writes
 * province, city and district. On rejection or any exception it shows a retry dialog whose
 * callback only dismisses it.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.os.Bundle;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.User;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class RegionUpdateResponseHandler extends CustomJsonHttpHandler{

    final PersonalInformationActivity activity;
    /**
     * Expected to hold int ids under "province", "city" and "town". A missing key reads as 0 and
     * is stored as "0".
     */
    private final Bundle arguments;

    RegionUpdateResponseHandler(PersonalInformationActivity activity, Context context, Bundle arguments) {
        super(context);
        this.activity = activity;
        this.arguments = arguments;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try{
            if(!response.isNull("success") && response.getBoolean("success")){
                // The list is refreshed before the new region is written to the stored user below.
                activity.userInfoAdapter.notifyDataSetChanged();
                User user = User.deSerializationUser(User.getUserInfo());
                // Each id is stored as its decimal string, so province 310000 becomes "310000".
                // The "town" value is written as the district.
                user.setProvince(String.valueOf(arguments.getInt("province")));
                user.setCity(String.valueOf(arguments.getInt("city")));
                user.setDistrict(String.valueOf(arguments.getInt("town")));
                User.updateUserInfo(user);
            }
            else{
                MessageDialog.show(activity, null, "修改失败，请稍后再试。", new RegionUpdateFailOkListener(this), null);
            }
        }catch (Exception e){
            // Catches every Exception, not only JSON errors, so a null stored user ends here as
            // well.
            MessageDialog.show(activity, null, "修改失败，请稍后再试。", new RegionUpdateErrorOkListener(this), null);
        }
        // Called after either branch, including when an exception was caught above.
        super.onSuccess(statusCode, headers, response);
    }
}
