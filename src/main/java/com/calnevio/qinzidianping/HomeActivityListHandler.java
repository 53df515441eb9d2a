/*
 * Applies one page of a paged activity-list reply to NewHomeActivity: when "success" is true, page
 * 1 first empties the shared activities list, then each record becomes an ActivityList via Gson
 * and is appended, and the adapter is refreshed.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzizuji.model.ActivityList;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HomeActivityListHandler extends CustomJsonHttpHandler {

	final NewHomeActivity activity;
	private final int pageIndex;

	HomeActivityListHandler(final NewHomeActivity activity, final Context context,
			final int pageIndex) {
		super(context);
		this.activity = activity;
		this.pageIndex = pageIndex;

	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {

		if (response != null && response.has("success")
				&& response.optBoolean("success")) {
			// Page 1 replaces the list, so a refresh drops every earlier page.
			if (pageIndex == 1) {
				activity.activities.clear();
				activity.activitiesAdapter.notifyDataSetChanged();
			}
			JSONArray records = response.optJSONArray("records");
			if (records != null) {
				JSONObject jo;
				ActivityList al;
				for (int i = 0; i < records.length(); i++) {
					jo = records.optJSONObject(i);

					al = new Gson().fromJson(jo.toString(),
							ActivityList.class);
					activity.activities.add(al);
				}
				// The adapter is notified again once the records are added.
				activity.activitiesAdapter.notifyDataSetChanged();
				// Only a first page scrolls the home view back to the top.
				if (pageIndex == 1) {
					activity.homeScrollView.smoothScrollTo(0, 0);
				}
			}
		}
		// The superclass handler runs after every reply, successful or not.
		super.onSuccess(statusCode, headers, response);
	}

}
