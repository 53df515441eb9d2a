/*
 * Opens the scenic page for the tapped item in the scrolling latest-comments strip. It then logs a
 * home-click analytics event that names that scenic spot.
 */
package com.calnevio.qinzizuji;

import android.content.Intent;

import com.calnevio.qinzidianping.ScenicActivity;
import com.calnevio.qinzizuji.model.Comment;
import com.calnevio.widget.VerticalScrollTextView;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

class HomeCommentClickListener implements VerticalScrollTextView.OnItemClickListener {
	final HomeActivity activity;

	HomeCommentClickListener(HomeActivity owner) {
		activity = owner;
	}

	@Override
	public void onItemClick(int i) {
		final Intent scenic = new Intent(activity, ScenicActivity.class);
		// Index i selects a comment from the layout's current latest-comment items. The comment's
		// scenic id is passed as a string extra under scenic_id.
		scenic.putExtra("scenic_id", (new StringBuilder()).append("").append(((Comment) activity.latestCommentsLayout.getLatestComment().getItems().get(i)).getScenicId()).toString());
		activity.startActivity(scenic);
		JSONObject ts = new JSONObject();
		// The label is scenicId:scenicTitle, for example 42:Zoo. The same item is looked up again
		// for each part.
		String str = (new StringBuilder(String.valueOf(((Comment) activity.latestCommentsLayout.getLatestComment().getItems().get(i)).getScenicId()))).append(":").append(((Comment) activity.latestCommentsLayout.getLatestComment().getItems().get(i)).getScenicTitle()).toString();
		try {
			ts.put("\u4f4d\u7f6e", "\u6700\u65b0\u70b9\u8bc4");
			ts.put("\u5bf9\u8c61", str);
		} catch (Exception ex) {
		}
		// A failing put is swallowed, so the event is still tracked with whatever keys were set.
		ZhugeSDK.getInstance().track(activity, "\u9996\u9875\u70b9\u51fb", ts);
	}
}
