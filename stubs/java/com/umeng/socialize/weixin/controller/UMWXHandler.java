// Stand-in for the Umeng social SDK's WeChat handler (UMWXHandler); setToCircle(true) makes it
// the Moments handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	// The stand-in sends nothing to WeChat, so friends and Moments need no separate handler.
	public void setToCircle(boolean circle) {
	}
}
