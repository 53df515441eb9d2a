// Stand-in for the Umeng social SDK's WeChat handler (UMWXHandler), under the name the callers use
// (`weixin.a.a_2`); d(true) is setToCircle (the Moments handler).
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.w;

public class a_2 extends w {

	public a_2(Context context, String appId, String appSecret) {
	}

	// The stand-in sends nothing to WeChat, so friends and Moments need no separate handler.
	public void d(boolean circle) {
	}
}
