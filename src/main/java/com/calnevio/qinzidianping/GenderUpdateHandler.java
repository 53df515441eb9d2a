/*
 * Handles the server's reply to a gender change. A missing or false success shows the server's msg
 * in a dialog, or a generic text if there is none. A true success updates the stored user, the
 * button label and the activity's state. Any exception along the way shows a parse-failure dialog
 * instead.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.User;

import cn.staray.widget.MessageDialog;

import org.apache.http.Header;
import org.json.JSONObject;

class GenderUpdateHandler extends CustomJsonHttpHandler {
    final ModifyGenderActivity activity;
    /**
     * The value sent with this request, "0" or "1" as the click listeners pass it; it is applied
     * locally only after the server confirms.
     */
    private final String gender;

    GenderUpdateHandler(ModifyGenderActivity activity, Context context, String gender) {
        super(context);
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (response.isNull("success")
                    || !response.getBoolean("success")) {
                if (response.optString("msg", null) != null) {
                    MessageDialog.show(activity, null, response.optString("msg"),
                            new GenderMsgDialogOkListener(this), null);
                } else {
                    MessageDialog.show(activity, null, "服务器出错了，请稍后再试",
                            new GenderServerErrorOkListener(this), null);
                }
            } else {
                User user = User.deSerializationUser(User.getUserInfo());
                // The button's name decides which field changes: the baby's gender when it reads
                // 宝宝性别, otherwise the user's own gender.
                if (activity.customButton.getName().equals("宝宝性别")) {
                    user.setBabyGender(gender);
                } else {
                    user.setUserGender(gender);
                }
                // "0" displays as 男, and every other value displays as 女.
                activity.customButton.setValue(gender.equals("0") ? "男" : "女");
                User.updateUserInfo(user);
                // The activity's gender changes only here, so the click listeners' same-value
                // check reflects the last gender the server confirmed.
                activity.gender = gender;
                activity.updateGenderViews();
            }
        } catch (Exception e) {
            MessageDialog.show(activity, null, "解析失败，请稍后再试",
                    new GenderParseErrorOkListener(this), null);
        }
        super.onSuccess(statusCode, headers, response);
    }
}
