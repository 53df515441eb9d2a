/*
 * Shows a centered short toast with a custom layout for a score change. The label comes from the
 * application's category name map, keyed by rule id, and the number is the delta text as given.
 */
package com.calnevio.qinzidianping.login;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevio.qinzidianping.util.CookieApplication;
import com.calnevio.qinzizuji.R;

import java.util.HashMap;

public class ScoreToastUtil {
	public static void showScoreToast(Context context, String rule,
			String delta) {
		HashMap<String, String> rules = CookieApplication.getInstance().getCategoryNames();
		LayoutInflater inflater = LayoutInflater.from(context);
		View toast = inflater.inflate(R.layout.score_toast_view, null);
		TextView scoreTV = (TextView) toast.findViewById(R.id.score_tv);
		TextView styleTV = (TextView) toast
				.findViewById(R.id.score_style_tv);
		// A rule id that is not in the map leaves the label with whatever text the layout defines.
		if (rules.containsKey(rule)) {
			styleTV.setText(rules.get(rule));
		}
		scoreTV.setText(delta);
		Toast t = new Toast(context);
		t.setView(toast);
		t.setDuration(Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
}
