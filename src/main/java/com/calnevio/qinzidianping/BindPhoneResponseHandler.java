/*
 * Handles the server reply to a phone-binding request for BindingPhoneActivity. On success it
 * shows a confirmation dialog, writes the submitted phone into the stored user info, and sets the
 * activity's current-phone label. On failure it sends the first form_msg entry to the matching
 * input field as a validation error, or else shows form_msg, msg or a fixed text in a dialog.
 * Exceptions at each level get their own dialog. The phone is read when the handler is built, so
 * the handler should be created as the request is sent.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.customedit.EditTextWithCustomError;
import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.User;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class BindPhoneResponseHandler extends CustomJsonHttpHandler {
    final BindingPhoneActivity activity;
    private final String submittedPhone;

    BindPhoneResponseHandler(BindingPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.submittedPhone = activity.phoneEdit.getText().toString();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject jsonData) {
        try {
            // Success needs the key to be present and true; a missing, null or false success falls
            // to the error branch.
            if (!jsonData.isNull("success") && jsonData.getBoolean("success")) {
                MessageDialog.show(activity, "提示", "绑定成功！",
                        new BindSuccessDialogListener(this), null);

                // The phone is the one that was in the edit text when this handler was created,
                // so later edits before the reply arrives are not saved.
                User user = User
                        .deSerializationUser(User.getUserInfo());
                user.setUserPhone(submittedPhone);
                User.updateUserInfo(user);

                activity.currentPhoneText.setText(submittedPhone);
            } else {
                try {
                    if (!jsonData.isNull("form_msg")) {
                        // form_msg is itself a JSON string, parsed into an object that maps a
                        // field name to a message. Only its first key is used: a first key of
                        // phone puts its message on phoneEdit.
                        JSONObject jsonObject = new JSONObject(
                                jsonData.getString("form_msg"));
                        Iterator<?> iterator = jsonObject.keys();
                        String key = null, msg = null;
                        if (jsonObject != null && iterator.hasNext()) {
                            key = iterator.next().toString();
                            msg = jsonObject.getString(key);
                        }
                        // When form_msg has no keys, key and msg stay null and reach isValidName
                        // as null.
                        if (BindingPhoneActivity.BindingField.isValidName(key)) {
                            BindingPhoneActivity.BindingField field = BindingPhoneActivity.BindingField
                                    .valueOf(key);
                            EditTextWithCustomError control = null;
                            switch (field) {
                                case phone:
                                    control = activity.phoneEdit;
                                    break;
                                case vertify_code:
                                    control = activity.verifyCodeEdit;
                                    break;
                            }
                            // The server text is wrapped in a MarsRule so it can go through the
                            // activity's validation-failure path for the chosen control.
                            MarsRule marsRule = new MarsRule(this, msg);
                            activity.onValidationFailed(control, marsRule);
                        } else {
                            MessageDialog.show(activity, null, msg,
                                    new BindFormMsgDialogListener(this), null);
                        }
                    } else if (null != jsonData.optString("msg", null)) {
                        MessageDialog.show(activity, null,
                                jsonData.optString("msg"),
                                new BindMsgDialogListener(this), null);
                    } else {
                        MessageDialog.show(activity, null, "绑定失败了，稍后再试一下！",
                                new BindFailDialogListener(this), null);
                    }
                } catch (Exception e) {
                    MessageDialog.show(activity, null, "解析绑定失败了，稍后再试一下！",
                            new BindParseErrorDialogListener(this), null);
                }
            }
        } catch (Exception e) {
            MessageDialog.show(activity, null, "解析绑定失败了，稍后再试一下！",
                    new BindUnknownErrorDialogListener(this), null);
        }

        // The superclass callback runs after every branch, including both exception dialogs.
        super.onSuccess(statusCode, headers, jsonData);
    }
}
