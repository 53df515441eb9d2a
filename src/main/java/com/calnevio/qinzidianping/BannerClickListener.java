/*
 * Handles a tap on one of the top carousel banners. It looks up the HotOld at its fixed index in
 * the shared list and logs a home-click analytics event with that banner's id and title. It then
 * passes the banner URL to AppUtils.handleUrlClick.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.model.HotOld;
import com.calnevio.qinzidianping.util.AppUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class BannerClickListener implements View.OnClickListener {

	final NewHomeActivity activity;
	private final ArrayList hotList;
	private final int index;

	BannerClickListener(final NewHomeActivity activity,
			final ArrayList list, final int index) {
		this.activity = activity;
		this.hotList = list;
		this.index = index;
	}

	@Override
	public void onClick(final View v) {
		// The list is read at click time, not at construction, so the lookup uses whatever the
		// list holds when the banner is tapped.
		String detail = ((HotOld) hotList.get(index)).getId() + ":"
				+ ((HotOld) hotList.get(index)).getTitle();

		JSONObject ev = new JSONObject();
		try {
			ev.put("位置", "顶部轮播图");
			ev.put("对象", detail);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(activity.getApplicationContext(),
				"首页点击", ev);

		AppUtils.handleUrlClick(activity,
				((HotOld) hotList.get(index)).getUrl());
	}

}
