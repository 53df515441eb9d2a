/*
 * Handles a tap on a recommended-activity row from HomeActivityListAdapter by logging a ZhugeSDK
 * "首页点击" event, then opening ActivityInfoActivity with the tapped ActivityList item under the
 * "activities" extra. The adapter's context is cast to Activity both to build the intent and to
 * start it, so the adapter must be created with an Activity.
 */
package com.calnevio.qinzidianping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.ActivityInfoActivity;
import com.calnevio.qinzizuji.model.ActivityList;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class HomeActivityItemClickListener implements View.OnClickListener {
	final HomeActivityListAdapter adapter;
	private final ActivityList item;

	/**
	 * 创建一个新的实例 HomeActivityItemClickListener.
	 *
	 */
	HomeActivityItemClickListener(HomeActivityListAdapter adapter, ActivityList item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent((Activity) adapter.context, ActivityInfoActivity.class);
		Bundle data = new Bundle();
		// The event subject joins id and title with a colon, e.g. id 12 titled "Zoo" gives
		// "12:Zoo".
		String subject = this.item.getId() + ":" + this.item.getTitle();
		JSONObject obj = new JSONObject(); 
		try {
			obj.put("位置", "推荐活动");
			obj.put("对象", subject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(adapter.context, "首页点击", obj);
		data.putSerializable("activities", this.item);
		intent.putExtras(data);
		((Activity) adapter.context).startActivity(intent);
	}

}
