/*
 * Handles the server's reply to a nickname change. On success it shows the new name on the button,
 * saves it into the stored user and confirms in a dialog whose OK closes the screen. Failures are
 * checked in order: a form_msg user_name error is placed on the input field, then the msg text is
 * shown, then a generic server error. Any exception shows a parse-failure dialog.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.User;

import cn.staray.widget.MessageDialog;

import org.apache.http.Header;
import org.json.JSONObject;

class NicknameUpdateHandler extends CustomJsonHttpHandler {
    final ModifyNicknameActivity activity;

    NicknameUpdateHandler(ModifyNicknameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (!response.isNull("success") && response.getBoolean("success")) {
                // The new name is read from the input field rather than the reply, so it is
                // whatever the field holds when the reply arrives.
                activity.customButton.setValue(activity.nicknameEt.getText().toString());
                User user = User.deSerializationUser(User.getUserInfo());
                user.setUserName(activity.nicknameEt.getText().toString());
                User.saveUserInfo(User.serializeUser(user));
                MessageDialog.show(activity, null, "用户名修改成功！新用户名为：" + activity.nicknameEt.getText().toString(),
                        new NicknameSuccessOkListener(this), null);
            } else if (!response.isNull("form_msg")) {
                JSONObject jsonObject = response.getJSONObject("form_msg");
                // If form_msg has no user_name key, this branch shows nothing at all.
                if (jsonObject.has("user_name")) {
                    String msg = jsonObject.getString("user_name");
                    // The rule only carries the server's message into onValidationFailed; its own
                    // isValid check is not run here.
                    NicknameFormRule nicknameFormRule = new NicknameFormRule(this, msg);
                    activity.onValidationFailed(activity.nicknameEt, nicknameFormRule);
                }
            } else if (response.optString("msg", null) != null) {
                MessageDialog.show(activity, null, response.optString("msg"),
                        new NicknameMsgOkListener(this), null);
            } else {
                MessageDialog.show(activity, null, "服务器出错了，请稍后再试",
                        new NicknameServerErrorOkListener(this), null);
            }
        } catch (Exception e) {
            MessageDialog.show(activity, null, "解析失败，请稍后再试",
                    new NicknameParseErrorOkListener(this), null);
        }
        super.onSuccess(statusCode, headers, response);
    }
}
