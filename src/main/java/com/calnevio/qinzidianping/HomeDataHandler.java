/*
 * Sends each part of the home-page response to its handler on the activity: hot banners, editor
 * recommendations and categories each go to their own parse method, and the user object is saved.
 * Each part is handled only when present, so a partial response updates only what it contains.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.util.AppConstants;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HomeDataHandler extends JsonHttpResponseHandler {

	final NewHomeActivity activity;

	HomeDataHandler(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

		JSONObject user;
		JSONArray categories, hot, edit;

		// 解析
		user = response.optJSONObject("user");
		hot = response.optJSONArray("hots");
		if (hot != null) {
			activity.parseHotAds(hot);
		}
		edit = response.optJSONArray("editor_recommends");
		if (edit != null) {
			activity.parseEditorRecommends(edit);
		}
		categories = response.optJSONArray(AppConstants.categoriesKey);
		if (categories!=null) {
			activity.parseCategories(categories);
		}
		if (user != null) {
			activity.saveUser(user);
		}
		super.onSuccess(statusCode, headers, response);
	}
}
