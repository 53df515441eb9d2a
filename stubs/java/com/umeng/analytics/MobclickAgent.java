// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry): the session
// calls the app makes in onResume/onPause; it records nothing and shows nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
