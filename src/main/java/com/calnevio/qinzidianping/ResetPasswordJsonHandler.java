/*
 * Handles the reset-password reply for ForgotPasswordResultActivity. A true success flag shows a
 * success dialog whose OK leads to the login screen. Otherwise the server's msg, if present,
 * appears in a dialog. Any exception while reading the response shows a fixed failure dialog.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ResetPasswordJsonHandler extends CustomJsonHttpHandler {
    final ForgotPasswordResultActivity activity;

    ResetPasswordJsonHandler(ForgotPasswordResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // optBoolean gives false for a value that is not a boolean, so such replies take the
            // else branch instead of throwing.
            if (!response.isNull("success") && response.optBoolean("success")) {
                MessageDialog.show(
                        activity,
                        "提示",
                        "密码修改成功！",
                        new ResetPasswordSuccessOkListener(this),
                        null
                );
            } else {
                String msg = response.optString("msg", null);
                // When there is neither a true success flag nor a msg, no dialog is shown.
                if(msg != null) {
                    MessageDialog.show(
                            activity,
                            null,
                            response.optString("msg"),
                            new ResetPasswordMessageOkListener(this),
                            null
                    );
                }
            }
        } catch (Exception e) {
            MessageDialog.show(
                    activity,
                    null,
                    "获取验证码失败，请稍后再试。",
                    new ResetPasswordFailOkListener(this),
                    null
            );
        }

        // The superclass onSuccess runs on every path, including after a caught exception.
        super.onSuccess(statusCode, headers, response);
    }
}
