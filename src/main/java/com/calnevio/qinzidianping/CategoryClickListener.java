/*
 * Handles a tap on a home category tile. Type "0" puts the category's name and id on the
 * scenic-list intent, and any other type puts them on the activities-list intent. In both cases an
 * analytics event is logged and the tile's new-count badge is hidden. The category's since_time in
 * the saved JSON is refreshed before the matching list opens.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzizuji.model.Category;
import com.calnevio.qinzidianping.util.SharedPrefsUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryClickListener implements View.OnClickListener {

	final NewHomeActivity activity;
	private final Category category;
	private final int position;
	private final String json;

	CategoryClickListener(final NewHomeActivity activity,
			final Category category, final int position,
			final String json) {
		this.activity = activity;
		this.category = category;
		this.position = position;
		this.json = json;
	}

	@Override
	public void onClick(final View v) {
		JSONObject ev = new JSONObject();
		String detail = category.getId() + ":" + category.getName();
		try {
			// The type is compared as a string, so only "0" selects scenic spots and every other
			// value falls to activities.
			if (category.getType().equals("0")) {
				activity.scenicIntent
						.putExtra("scenic", category.getName());
				activity.scenicIntent.putExtra("id",
						category.getId());
				ev.put("位置", "景点分类");
			} else {
				activity.activitiesIntent.putExtra("activities",
						category.getName());
				activity.activitiesIntent.putExtra("id",
						category.getId());
				ev.put("位置", "活动分类");

			}
			ev.put("对象", detail);
		} catch (Exception e) {

		}
		ZhugeSDK.getInstance().track(activity.getApplicationContext(),
				"首页点击", ev);

		activity.newCountViews.get(position).setVisibility(View.GONE);
		if (json != null) {
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(json);
				if (jsonArray != null) {
					// The saved entry is updated only when the entry at the same position carries
					// the same id. This skips the write if the stored array's order no longer
					// matches the tiles.
					JSONObject item = jsonArray.optJSONObject(position);
					if (item != null
							&& item.optInt("id") == category
							.getId()) {
						// The time is stored in seconds: 5123 ms becomes 5.
						item.put("since_time", System.currentTimeMillis() / 1000);
						jsonArray.put(position, item);
						SharedPrefsUtil.saveStartTime(activity,
								jsonArray.toString());
					}
				}
			} catch (JSONException e) {
			}

		}

		if (category.getType().equals("0")) {
			activity.openScenicList();
		} else {
			activity.openActivitiesList();
		}
	}

}
