/*
 * Static helpers that send user identity and events to the Zhuge analytics SDK. Properties are
 * built as JSON objects. A JSON error only prints its stack trace, and the event is still sent
 * with whatever properties were added.
 */
package com.calnevio.qinzidianping.login;

import android.content.Context;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeTracker {

	public static void identifyUser(Context context, JSONObject userJson) {
		// All three keys must be present and non-null, otherwise no identify call is made.
		if (userJson.has("user_id") && !userJson.isNull("user_id")
				&& userJson.has("user_name") && !userJson.isNull("user_name")
				&& userJson.has("avatar") && !userJson.isNull("avatar")) {
			JSONObject userProperties = new JSONObject();
			try {
				userProperties.put("avatar",
						userJson.optString("avatar"));
				userProperties.put("name",
						userJson.optString("user_name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().identify(context, userJson.optString("user_id"),
					userProperties);
		}
	}

	public static void trackEvent(Context context, String eventId, String key,
			String value) {
		JSONObject properties = new JSONObject();
		try {
			properties.put(key, value);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}

		ZhugeSDK.getInstance().onEvent(context, eventId, properties);
	}

	public static void trackEventArrays(Context context, String eventId,
			String[] keys, String[] values) {
		// Extra values are ignored. For example, keys {a} and values {1,2} send {a:1}, while keys
		// {a,b} and values {1} send nothing, which avoids an index overflow in the loop.
		if (keys != null && values != null && keys.length > 0
				&& values.length > 0 && keys.length <= values.length) {
			JSONObject properties = new JSONObject();
			try {
				for (int i = 0; i < keys.length; i++) {
					properties.put(keys[i], values[i]);
				}
			} catch (JSONException exception) {
				exception.printStackTrace();
			}

			ZhugeSDK.getInstance().onEvent(context, eventId, properties);
		}
	}
}
