/*
 * JSON HTTP handler for logging in with a username or phone number. On success it records a login
 * analytics event, passes the raw response text to the activity for parsing, and then lets the
 * base handler finish.
 */
package com.calnevio.qinzidianping.login;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginEventHandler extends CustomJsonHttpHandler {

	final LoginActivity activity;
	LoginEventHandler(LoginActivity act, Context context) {
		super(context);
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ZhugeTracker.trackEvent(activity, "登录", "方式", "用户名或手机");
    	activity.handleLoginResponse(response.toString());
		super.onSuccess(statusCode, headers, response);
	}
	
	
}
