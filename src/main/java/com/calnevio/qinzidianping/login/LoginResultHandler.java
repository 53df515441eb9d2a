/*
 * JSON HTTP handler for a login request. On success it passes the response text to the activity,
 * or shows a toast telling the user to retry when the body is null, and then calls the base
 * handler.
 */
package com.calnevio.qinzidianping.login;

import android.content.Context;
import android.widget.Toast;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResultHandler extends CustomJsonHttpHandler {

	final LoginActivity activity;
	LoginResultHandler(LoginActivity act, Context context) {
		super(context);
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// The response is turned into a string before it is handed over, so a null body must be
		// caught here.
		if (response != null) {
			activity.handleLoginResponse(response.toString());
		} else {
			Toast.makeText(activity,
					"服务器返回空值，请稍后再试", Toast.LENGTH_SHORT).show();
		}
		super.onSuccess(statusCode, headers, response);
	}
	
	
}
