/*
 * Handles the server's reply to a comment edit. On HTTP OK with success true, it copies the rating
 * and any non-empty strategy, traffic, food and child-likes texts into activity.comment. It then
 * sends an analytics event and shows a success dialog whose OK returns the comment. With success
 * false, it shows the server's msg if there is one, with an OK that only closes the dialog. Other
 * status codes go straight to the superclass.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.login.ZhugeTracker;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONObject;

class ModifyCommentSubmitHandler extends CustomJsonHttpHandler {
	final ModifyCommentActivity activity;

	ModifyCommentSubmitHandler(ModifyCommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		if (statusCode == AppConstants.httpOkCode) {
			if (response.optBoolean("success")) {
				// Parallel arrays: value[i] is filled for key[i], six in all.
				String[] key = { "打分", "攻略", "交通指南", "吃饭", "孩子喜欢",
				"上传图片" };
				String[] value = new String[6];

				// The rating is cut to an int, so 3.5 stars gives "3" and star 3.
				value[0] = String.valueOf((int) activity.ratingBar.getRating());
				activity.comment.setStar((int) activity.ratingBar.getRating());

				// Empty text leaves the comment's field as it was and records 无.
				if (activity.strategyEdit.getText().toString() != null
						&& activity.strategyEdit.getText().toString().length() > 0) {
					value[1] = "有";
					activity.comment.setRecipe(activity.strategyEdit.getText().toString());
				} else {
					value[1] = "无";
				}
				if (activity.trafficEdit.getText().toString() != null
						&& activity.trafficEdit.getText().toString().length() > 0) {
					value[2] = "有";
					activity.comment.setTraffic(activity.trafficEdit.getText().toString());
				} else {
					value[2] = "无";
				}

				if (activity.foodEdit.getText().toString() != null
						&& activity.foodEdit.getText().toString().length() > 0) {
					value[3] = "有";
					activity.comment.setFood(activity.foodEdit.getText().toString());
				} else {
					value[3] = "无";
				}
				if (activity.babyLikeEdit.getText().toString() != null
						&& activity.babyLikeEdit.getText().toString().length() > 0) {
					value[4] = "有";
					activity.comment.setChildLike(activity.babyLikeEdit.getText().toString());
				} else {
					value[4] = "无";
				}
				// The image entry depends only on whether PublishUtils.paths holds any picked
				// path.
				if (PublishUtils.paths.size() > 0) {
					value[5] = "有";
				} else {
					value[5] = "无";
				}
				ZhugeTracker.trackEventArrays(activity,"景点点评", key, value);

				MessageDialog.show(activity, "", "修改成功！",
						new ModifyCommentSuccessOkListener(this), null);
			} else {
				// A failure reply without msg shows no dialog.
				if (response != null && response.has("msg")) {
					MessageDialog.show(activity, "", response.optString("msg"),
							new ModifyCommentFailureOkListener(this), null);
				}
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

}
