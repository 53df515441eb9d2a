/*
 * Handles the server's reply to a password change. A true success shows a confirmation whose OK
 * closes the screen. Otherwise form_msg is checked first: if its first key names a password field,
 * the message is placed on that field, and any other key shows the message in a dialog. Without
 * form_msg, the server's msg or a generic failure text is shown. JSON errors end in a parse-error
 * dialog.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.customedit.EditTextWithCustomError;

import com.calnevio.library.CustomJsonHttpHandler;

import cn.staray.widget.MessageDialog;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PasswordUpdateHandler extends CustomJsonHttpHandler {
    final ModifyPasswordActivity activity;

    PasswordUpdateHandler(ModifyPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (!response.isNull("success")
                    && response.getBoolean("success")) {
                MessageDialog.show(activity, "提示", "修改密码成功！",
                        new PasswordSuccessOkListener(this),
                        null);
            } else {
                try {
                    if (!response.isNull("form_msg")) {
                        // form_msg is read as a string and parsed again, so it must hold JSON
                        // object text; any other value throws a JSONException into the inner
                        // catch.
                        JSONObject jsonObject = new JSONObject(response.getString("form_msg"));
                        Iterator it = jsonObject.keys();
                        String msg = null;
                        String fieldName = null;
                        // Only the first key from the iterator is used, so when several fields
                        // have errors only one is shown. With no keys, fieldName and msg both stay
                        // null.
                        if(jsonObject != null && it.hasNext()){
                            fieldName = it.next().toString();
                            msg = jsonObject.getString(fieldName);
                        }
                        // isFieldName guards valueOf, which throws IllegalArgumentException for a
                        // name that is not a PasswordField constant.
                        if(ModifyPasswordActivity.PasswordField.isFieldName(fieldName)) {
                            ModifyPasswordActivity.PasswordField passwordField = ModifyPasswordActivity.PasswordField.valueOf(fieldName);
                            EditTextWithCustomError field;
                            switch (passwordField) {
                                case origin_password:
                                    field = activity.originPasswordEt;
                                    break;
                                case new_password:
                                    field = activity.newPasswordEt;
                                    break;
                                case confirm_password:
                                    field = activity.confirmPasswordEt;
                                    break;
                                // Any constant not matched above leaves field null before it is
                                // passed on.
                                default:
                                    field = null;
                                    break;
                            }
                            // The rule only carries msg into onValidationFailed together with the
                            // matched field; its own isValid check is not run here.
                            PasswordFormRule passwordFormRule = new PasswordFormRule(this, msg);
                            activity.onValidationFailed(field, passwordFormRule);
                        }else{
                            // Reached for a key that is not a field name, and also when form_msg
                            // is empty, where msg is still null.
                            MessageDialog.show(activity, null, msg,
                                    new PasswordFormMsgOkListener(this),
                                    null);
                        }
                    } else if (response.optString("msg", null) != null) {
                        MessageDialog.show(activity, null, response.optString("msg"),
                                new PasswordMsgOkListener(this),
                                null);
                    } else {
                        MessageDialog.show(activity, null, "修改密码失败，请稍后再试！",
                                new PasswordFailOkListener(this),
                                null);
                    }
                } catch (JSONException e) {
                    MessageDialog.show(activity, null, "解析出错了，请稍后再试！",
                            new PasswordParseErrorOkListener(this),
                            null);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MessageDialog.show(activity, null, "解析出错了，请稍后再试！",
                    new PasswordExceptionOkListener(this),
                    null);
        }
        super.onSuccess(statusCode, headers, response);
    }
}
