/*
 * Handles a tap on one home category button in four steps: it stamps that category's tap time into
 * a persisted JSON array, logs an analytics event, clears the button's count badge, and opens
 * either the scenic screen or the activities screen. The listener shares the layout's
 * categoriesArray, context and two reusable intents. Extras written here therefore replace those
 * left by an earlier tap.
 */
package com.calnevio.qinzizuji;

import android.app.Activity;
import android.view.View;

import com.calnevio.qinzizuji.model.Category;
import com.calnevio.widget.PrefsHelper;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class HomeCategoryClickListener implements android.view.View.OnClickListener {
	final HomeCategoryLayout layout;
	private final int position;
	private final Category category;
	private final HomeCategoryButton button;

	HomeCategoryClickListener(HomeCategoryLayout owner, int i, Category category1, HomeCategoryButton button1) {
		layout = owner;
		position = i;
		category = category1;
		button = button1;
	}

	@Override
	public void onClick(final View view) {
		if (layout.categoriesArray != null) {
			JSONObject jsonobject = layout.categoriesArray.optJSONObject(position);
			// The entry is changed only when the JSON object at this position has the same id as
			// the category, which keeps the stamp from landing on the wrong category.
			if (jsonobject != null && jsonobject.optInt("id") == category.getId()) {
				try {
					// The time is stored in whole seconds, so 5000 ms becomes 5.
					jsonobject.put("since_time", System.currentTimeMillis() / 1000L);
					layout.categoriesArray.put(position, jsonobject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The whole array is written back as one string under StartTime/Category.
				PrefsHelper.saveString(layout.context, "StartTime", "Category", layout.categoriesArray.toString());
			}
		}
		JSONObject jsonobject = new JSONObject();
		// The analytics label is id:name, for example 12:Parks.
		String s = (new StringBuilder(String.valueOf(category.getId()))).append(":").append(category.getName()).toString();
		try {
			// Type "0" selects the scenic intent and any other type selects the activities intent,
			// which matches the launch branch at the end.
			if (category.getType().equals("0")) {
				layout.scenicIntent.putExtra("scenic", category.getName());
				layout.scenicIntent.putExtra("id", category.getId());
				jsonobject.put("\u4f4d\u7f6e", "\u666f\u70b9\u5206\u7c7b");
			} else {
				layout.activitiesIntent.putExtra("activities", category.getName());
				layout.activitiesIntent.putExtra("id", category.getId());
				jsonobject.put("\u4f4d\u7f6e", "\u6d3b\u52a8\u5206\u7c7b");
			}
			jsonobject.put("\u5bf9\u8c61", s);
		} catch (Exception e) {
		}
		ZhugeSDK.getInstance().track(layout.context, "\u9996\u9875\u70b9\u51fb", jsonobject);
		// Passing "0" hides the badge, because setNewCountTv treats "0" as no new items.
		button.setNewCountTv("0");
		if (category.getType().equals("0"))
			((Activity) layout.context).startActivity(layout.scenicIntent);
		else
			((Activity) layout.context).startActivity(layout.activitiesIntent);
	}

}
