/*
 * Handles the reply to the verification-code request. A true success flag posts a message that
 * starts the resend countdown after 300 ms. A failure that carries a "msg" shows that text, and
 * any exception shows a generic retry message.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class GetCodeResponseHandler extends CustomJsonHttpHandler {
	final BindingPhoneActivity activity;
	GetCodeResponseHandler(BindingPhoneActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// A null response throws here and lands in the catch, which shows the generic failure
			// dialog.
			if (!response.isNull("success") && response.optBoolean("success")) {
				// Start the resend countdown
				activity.message.what = 1;
				activity.handler.sendEmptyMessageDelayed(activity.message.what, 300);
			} else if (response.optString("msg", null) != null) {
				MessageDialog.show(activity, null, response.optString("msg"), new GetCodeErrorDialogListener(this), null);
			}
		} catch (Exception e) {
			MessageDialog.show(activity, null, "获取验证码失败，请稍后再试。", new GetCodeExceptionDialogListener(this), null);
		}
		super.onSuccess(statusCode, headers, response);
	}
}
