/*
 * Tap handler for one banner in the hot ad carousel. It logs a home-click analytics event tagged
 * id:title for its Hot item, and then opens that item's URL through AppUtils.handleUrlClick.
 */
package com.calnevio.qinzizuji;

import android.app.Activity;
import android.view.View;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.model.Hot;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class HotAdClickListener implements android.view.View.OnClickListener {
	final HotAdView view;
	/**
	 * Each listener is bound to a single Hot item, so every banner needs its own instance.
	 */
	private final Hot hot;

	HotAdClickListener(HotAdView owner, Hot hot1) {
		view = owner;
		hot = hot1;
	}

	@Override
	public void onClick(View view1) {
		String s = (new StringBuilder(String.valueOf(hot.getId()))).append(":").append(hot.getTitle()).toString();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("\u4f4d\u7f6e", "\u9876\u90e8\u8f6e\u64ad\u56fe");
			jsonobject.put("\u5bf9\u8c61", s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(view.context, "\u9996\u9875\u70b9\u51fb", jsonobject);
		// view.context must be an Activity for this cast.
		AppUtils.handleUrlClick((Activity) view.context, hot.getUrl());
	}

}
