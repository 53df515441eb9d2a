// Stand-in for one of the Umeng social SDK's SSO handlers (the QQ one), under the name the callers
// use (`sso.m`).
package com.umeng.socialize.sso;

import android.app.Activity;

public class m extends w {

	public m(Activity activity, String appId, String appKey) {
	}
}
