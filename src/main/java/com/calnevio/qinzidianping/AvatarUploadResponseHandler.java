/*
 * Handles the server's JSON reply to an avatar upload for the personal information screen. It
 * updates the locally stored user and the avatar view, or shows a failure dialog. Each dialog gets
 * its own OK callback, and every one of them only dismisses the dialog. The stored user is always
 * changed as read, modify, write: deserialize from User.getUserInfo(), set one field, then
 * User.updateUserInfo().
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.login.ScoreToastUtil;
import com.calnevio.qinzidianping.model.User;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class AvatarUploadResponseHandler extends CustomJsonHttpHandler{

    final PersonalInformationActivity activity;

    AvatarUploadResponseHandler(PersonalInformationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try{
            // A missing or null "success" is treated the same as false, so the reply falls through
            // to the failure branch.
            if(!response.isNull("success") && response.getBoolean("success")){
                MessageDialog.show(activity, null, "上传成功！", new AvatarUploadSuccessOkListener(this), null);
                // Each entry in "scores" can carry a new total, a rule and delta pair for a toast,
                // or both. Entries missing those fields are skipped.
                if(!response.isNull("scores")){
                    JSONArray jsonArray = response.getJSONArray("scores");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (!jsonObject.isNull("total")) {
                            // The user is re-read for each entry, so with several totals the last
                            // one wins. For example, totals 10 then 15 leave a stored score of 15.
                            User user = User.deSerializationUser(User.getUserInfo());
                            user.setUserScore(jsonObject.getInt("total"));
                            User.updateUserInfo(user);
                        }
                        if (!jsonObject.isNull("rule_id") && !jsonObject.isNull("delta")) {
                            ScoreToastUtil.showScoreToast(activity, jsonObject.getString("rule_id"),
                                    jsonObject.getString("delta"));
                        }
                    }
                }
                // The new avatar URL from the server is stored, and the bitmap the activity
                // already holds is shown, so the image is not downloaded again.
                if(!response.isNull("avatar")){
                    User user = User.deSerializationUser(User.getUserInfo());
                    user.setUserAvatar(response.getString("avatar"));
                    User.updateUserInfo(user);
                    activity.avatarView.setImageBitmap(activity.avatarBitmap);
                }
                else{
                    // Reached when success is true but no "avatar" came back. The success dialog
                    // was already requested above.
                    MessageDialog.show(activity, null, "保存头像失败，请重新尝试", new AvatarSaveFailOkListener(this), null);
                }
            }
            else{
                // On a rejected upload, the local avatar file prepared for the upload is deleted
                // if it is present.
                if (activity.avatarFile.exists()) {
                    activity.avatarFile.delete();
                }
                // The server's "msg" is shown when present. Otherwise a generic retry message is
                // shown.
                if(response.optString("msg", null) != null){
                    MessageDialog.show(activity, null, response.optString("msg"), new AvatarUploadMsgOkListener(this), null);
                }
                else{
                    MessageDialog.show(activity, null, "上传头像失败，请重新尝试！", new AvatarUploadFailOkListener(this), null);
                }
            }
        }catch (JSONException e){
            // Any JSONException from the getters above ends here, including a "scores" entry that
            // is not an object. Score or avatar updates already written stay in place.
            MessageDialog.show(activity, null, "上传头像失败，请重新尝试！", new AvatarUploadParseErrorOkListener(this), null);
            e.printStackTrace();
        }
        // Runs after the try block, whether or not a JSONException was caught, so the base handler
        // sees every parsed reply.
        super.onSuccess(statusCode, headers, response);
    }
}
