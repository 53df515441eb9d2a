// Stand-in for one of the Umeng social SDK's SSO handlers (the QZone one), under the name the
// callers use (`sso.b_2`).
package com.umeng.socialize.sso;

import android.app.Activity;

public class b_2 extends w {

	public b_2(Activity activity, String appId, String appKey) {
	}
}
