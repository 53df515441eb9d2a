/*
 * Tap handler for one editor-recommended entry. It logs a home-click analytics event labelled with
 * the entry's id and title, and then hands the entry's URL to AppUtils.handleUrlClick.
 */
package com.calnevio.qinzizuji;

import android.app.Activity;
import android.view.View;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.model.EditorRecommend;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class HomeEditorRecommendClickListener implements android.view.View.OnClickListener {
	final HomeEditorRecommendsLayout layout;
	/**
	 * This is a raw list whose elements are cast to EditorRecommend when used. position must be a
	 * valid index into it.
	 */
	private final ArrayList list;
	private final int position;

	HomeEditorRecommendClickListener(HomeEditorRecommendsLayout owner, ArrayList arraylist, int i) {
		layout = owner;
		list = arraylist;
		position = i;
	}

	@Override
	public void onClick(View view) {
		// The label is id:title, for example 7:Picnic.
		String s = (new StringBuilder(String.valueOf(((EditorRecommend) list.get(position)).getId()))).append(":").append(((EditorRecommend) list.get(position)).getTitle()).toString();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("\u4f4d\u7f6e", "\u5468\u672b\u53bb\u54ea\u513f");
			jsonobject.put("\u5bf9\u8c61", s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(layout.context, "\u9996\u9875\u70b9\u51fb", jsonobject);
		// layout.context is cast to Activity, so the layout must be built with an Activity
		// context.
		AppUtils.handleUrlClick((Activity) layout.context, ((EditorRecommend) list.get(position)).getUrl());
	}

}
