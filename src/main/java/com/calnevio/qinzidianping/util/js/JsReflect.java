/*
 * Turns a JSON array string from a web page into a share screen. Up to three items fill the title,
 * image and content extras, the target URL is added, and ShareActivity starts. If the string does
 * not parse as a JSON array, a message dialog is shown instead.
 */
package com.calnevio.qinzidianping.util.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.ShareActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class JsReflect {
	public void share(Activity act, String target_url, String params) {
		try {
			JSONArray jsonArray = new JSONArray(params);
			Intent intent = new Intent(act, ShareActivity.class);
			Bundle bundle = new Bundle();
			String[] keys = { "title", "image", "content" };
			if (jsonArray != null) {
				int length = jsonArray.length();
				// Items past the third are dropped: for ["T","a.png","body","x"], "x" is ignored.
				if (length > 3) length = 3;
				for (int i = 0; i < length; i++) {
					Object object = jsonArray.opt(i);
					// A JSON null item is JSONObject.NULL, not Java null; isNull covers both.
					if (!jsonArray.isNull(i))
						bundle.putString(keys[i], object.toString());
				}
				// target_url is added whether or not any items were stored.
				bundle.putString("target_url", target_url);
				intent.putExtras(bundle);
				act.startActivity(intent);
			} else {
				MessageDialog.show(act, "", "分享参数错误，请稍后再试。", new MessageDialog.OkCallback() {
					@Override
					public void onOK() {
						MessageDialog.dismiss();
					}
				}, null);
			}
		} catch (JSONException e) {
			MessageDialog.show(act, "", "分享参数错误，请稍后再试。", new MessageDialog.OkCallback() {
				@Override
				public void onOK() {
					MessageDialog.dismiss();
				}
			}, null);
		}
	}
}
