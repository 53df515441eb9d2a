/*
 * Processes the launcher-ad response. The ad's link URL is stored in the private "ad" preferences
 * under the key "ad", and the image URL is handed to downloadImage. Both steps are skipped when
 * success is false or the launcher object is missing.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LauncherAdHandler extends JsonHttpResponseHandler {

	final NewHomeActivity activity;

	LauncherAdHandler(final NewHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {

		if (response != null && response.optBoolean("success")) {
			String ad, image;
			JSONObject json = response.optJSONObject("launcher");
			// A missing url key yields null, which skips the save.
			ad = json == null ? null : json.optString("url", null);
			if (ad != null) {
				SharedPreferences.Editor sp = activity.getSharedPreferences(
						"ad", Context.MODE_PRIVATE)
						.edit();
				sp.putString("ad", ad);
				sp.commit();
			}
			image = json == null ? null : json.optString("image", null);
			if (image != null) {
				activity.downloadImage(image);
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

}
