/*
 * Handles the JSON reply for the activity list screen. It stops both list indicators first. Then,
 * when the status is AppConstants.httpOkCode and "success" is true, it maps each entry of
 * "records" through Gson onto ActivityList, appends it to the activity's list and tells the
 * adapter to redraw. New rows go after the existing ones, and the list is never cleared here.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.model.ActivityList;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ActivityListHandler extends CustomJsonHttpHandler {
	final ActivitiesListActivity activity;
	ActivityListHandler(ActivitiesListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Both indicators stop before any check, so they end even when the status or the success
		// flag rejects the reply.
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete(false);
		if (statusCode == AppConstants.httpOkCode) {
			boolean success = response.optBoolean("success");
			if (success) {
				JSONArray records = response.optJSONArray("records");
				for(int i = 0; i < records.length(); i++) {
					JSONObject json = records.optJSONObject(i);
					ActivityList item;
					Gson gson = new Gson();
					item = gson.fromJson(json.toString(), ActivityList.class);
					activity.activityList.add(item);
				}
				activity.listAdapter.notifyDataSetChanged();
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	protected void onRequestFailed() {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete(false);
	}
}
