/*
 * JSON HTTP handler for an SMS code request. It confirms with a toast that the message was sent.
 * On a server refusal it shows the server message in a dialog, and on a non-OK status it shows a
 * network failure dialog. The base handler always runs last.
 */
package com.calnevio.qinzidianping.login;

import android.content.Context;
import android.widget.Toast;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.util.AppConstants;
import cn.staray.widget.MessageDialog;

import org.apache.http.Header;
import org.json.JSONObject;

class SmsCodeHandler extends CustomJsonHttpHandler {

	final LoginActivity activity;
    SmsCodeHandler(LoginActivity act, Context context){
    	super(context);
    	activity = act;
    }
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (statusCode == AppConstants.httpOkCode) {
			if (response.optBoolean("success")) {
				Toast.makeText(activity, "请求已发送，请注意接收短信息",
						Toast.LENGTH_SHORT).show();
			} else {
				// The null fallback tells a missing msg apart from an empty one. A refusal with no
				// msg at all shows nothing.
				if (response.optString("msg", null) != null) {
					MessageDialog.show(activity, "",
							response.optString("msg"), new SmsSentDismissListener(this),
							null);
				} 
			}
		} else {
			MessageDialog.show(activity, "", "网络连接失败，请稍后再试！",
					new SmsFailedDismissListener(this), null);
		}
		super.onSuccess(statusCode, headers, response);
	}
}
