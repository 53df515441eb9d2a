/*
 * Handles the reply to a verification-code request for ForgotPasswordResultActivity. On success it
 * starts the resend countdown by posting a message to the activity's handler. Otherwise it shows
 * the server's msg in a dialog when there is one, and any exception shows a fixed failure dialog.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 获取验证码的JsonHttpHandler
 *
 */
class VerifyCodeJsonHandler extends CustomJsonHttpHandler {
	final ForgotPasswordResultActivity activity;

	VerifyCodeJsonHandler(ForgotPasswordResultActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// 获取验证码倒计时
		try {
			if (!response.isNull("success") && response.optBoolean("success")) {
				// The id 1 is stored on activity.message and posted as an empty message after 300
				// ms, so the first countdown tick comes shortly after the reply.
				activity.message.what = 1;
				activity.handler.sendEmptyMessageDelayed(activity.message.what, 300);
			}
			else {
				String msg = response.optString("msg", null);
				if(msg != null) {
					MessageDialog.show(
							activity, 
							null,
							response.optString("msg"), 
							new VerifyCodeMessageOkListener(this),
							null
					);
				}
			}
		} catch (Exception e) {
			MessageDialog.show(
					activity, 
					null,
					"获取验证码失败，请稍后再试。", 
					new VerifyCodeFailOkListener(this),
					null
			);
		}

		super.onSuccess(statusCode, headers, response);
	}
}
