/*
 * Opens the footprint screen from the home layout after logging a home-click analytics event whose
 * position and object values are fixed strings.
 */
package com.calnevio.qinzizuji;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.QinziFootActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class HomeFootprintClickListener implements android.view.View.OnClickListener {
	final HomeFootprintExchangeLayout layout;

	HomeFootprintClickListener(HomeFootprintExchangeLayout owner) {
		layout = owner;
	}

	@Override
	public void onClick(View view) {
		// The context is cast to Activity here and again for startActivity, so the layout needs an
		// Activity context.
		Intent intent = new Intent((Activity) layout.context, QinziFootActivity.class);
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("\u4f4d\u7f6e", "\u8fbe\u4eba\u533a\u57df");
			jsonobject.put("\u5bf9\u8c61", "\u8db3\u8ff9");
		} catch (JSONException e) {
			// A JSONException is only printed, and tracking still proceeds with the keys set so
			// far.
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(layout.context, "\u9996\u9875\u70b9\u51fb", jsonobject);
		((Activity) layout.context).startActivity(intent);
	}
}
