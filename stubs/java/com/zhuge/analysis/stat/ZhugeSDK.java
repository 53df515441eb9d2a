// Stand-in for the Zhuge analytics SDK's ZhugeSDK (not served by any registry): init, event,
// identify and flush calls are accepted and send nothing.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {
	private static ZhugeSDK instance;

	private ZhugeSDK() {
	}

	public static synchronized ZhugeSDK getInstance() {
		if (instance == null) {
			instance = new ZhugeSDK();
		}
		return instance;
	}

	public void init(Context context) {
	}

	public void track(Context context, String eventName, JSONObject properties) {
	}

	public void onEvent(Context context, String eventId, JSONObject properties) {
	}

	public void identify(Context context, String userId, JSONObject properties) {
	}

	public void flush(Context context) {
	}
}
