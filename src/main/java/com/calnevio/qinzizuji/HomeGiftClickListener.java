/*
 * Opens the gift screen from the home layout, first logging a home-click analytics event with
 * fixed strings that differ from the footprint listener only in the object value.
 */
package com.calnevio.qinzizuji;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.GiftActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class HomeGiftClickListener implements android.view.View.OnClickListener {
	final HomeFootprintExchangeLayout layout;

	HomeGiftClickListener(HomeFootprintExchangeLayout owner) {
		layout = owner;
	}

	@Override
	public void onClick(View view) {
		// This cast requires layout.context to be an Activity, as does the startActivity call
		// below.
		Intent intent = new Intent((Activity) layout.context, GiftActivity.class);
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("\u4f4d\u7f6e", "\u8fbe\u4eba\u533a\u57df");
			jsonobject.put("\u5bf9\u8c61", "\u79ef\u5206");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(layout.context, "\u9996\u9875\u70b9\u51fb", jsonobject);
		((Activity) layout.context).startActivity(intent);
	}
}
