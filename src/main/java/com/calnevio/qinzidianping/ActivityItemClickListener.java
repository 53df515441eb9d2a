/*
 * Handles a tap on a recommended-activity item in the home list. It records a home-click analytics
 * event tagged with the item's id and title. It then opens ActivityInfoActivity with the tapped
 * ActivityList attached to the bundle as a serializable extra.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzizuji.model.ActivityList;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityItemClickListener implements View.OnClickListener {

	final NewHomeActivity.ActivitiesAdapter adapter;
	private final ActivityList activityItem;

	ActivityItemClickListener(final NewHomeActivity.ActivitiesAdapter adapter,
			final ActivityList activityItem) {

		this.adapter = adapter;
		this.activityItem = activityItem;
	}

	@Override
	public void onClick(final View v) {
		Intent cintent = new Intent(adapter.activity,
				ActivityInfoActivity.class);

		Bundle bundle = new Bundle();
		// The detail has the form id:title, for example 12:Zoo Day, the same form the banner
		// listener sends.
		String detail = activityItem.getId() + ":"
				+ activityItem.getTitle();

		JSONObject ev = new JSONObject();
		try {
			ev.put("位置", "推荐活动");
			ev.put("对象", detail);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(
				adapter.activity.getApplicationContext(), "首页点击", ev);

		bundle.putSerializable("activities", activityItem);
		cintent.putExtras(bundle);
		adapter.activity.startActivity(cintent);

	}

}
