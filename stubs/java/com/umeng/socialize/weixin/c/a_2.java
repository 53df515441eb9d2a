// Stand-in for the Umeng social SDK's WeChat callback activity (WXCallbackActivity), under the
// name the callers use (`weixin.c.a_2`): WeChat never calls back here, so it just finishes.
package com.umeng.socialize.weixin.c;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
