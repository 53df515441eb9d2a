/*
 * Handles the forgot-password HTTP reply. A true success flag hides the error text, stores the
 * typed account and an isFindByPhone flag in the activity's bundle, and starts the activity's
 * prepared intent with them. Otherwise the server's msg appears inline, or a generic dialog opens
 * when msg is missing. A JSONException opens a parse-failure dialog.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.view.View;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ForgotPasswordJsonHandler extends CustomJsonHttpHandler {
    final ForgotPasswordActivity activity;

    ForgotPasswordJsonHandler(ForgotPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // isNull is true for a missing or JSON-null key; getBoolean throws JSONException for a
            // value it cannot read as a boolean, which lands in the catch below.
            if (!response.isNull("success") && response.getBoolean("success")) {
                activity.errorText.setVisibility(View.GONE);
                activity.bundle.putBoolean("isFindByPhone", true);
                activity.bundle.putString("account", activity.accountEdit.getText().toString());
                // The extras go onto activity.intent before startActivity, so the next screen gets
                // the account.
                activity.intent.putExtras(activity.bundle);

                activity.startActivity(activity.intent);
            } else {
                String msg = response.optString("msg", null);
                if (msg != null) {
                    activity.errorText.setVisibility(View.VISIBLE);
                    activity.errorText.setText(response.optString("msg"));
                } else {
                    MessageDialog.show(
                            activity,
                            null,
                            "出错了，请稍后再试。",
                            new ForgotPasswordErrorOkListener(this),
                            null
                    );
                }
            }
        } catch (JSONException e) {
            MessageDialog.show(
                    activity,
                    null,
                    "解析失败，请稍后再试",
                    new ForgotPasswordParseErrorOkListener(this),
                    null
            );
            e.printStackTrace();
        }

        // The superclass onSuccess runs on every path, including after a caught exception.
        super.onSuccess(statusCode, headers, response);
    }
}
