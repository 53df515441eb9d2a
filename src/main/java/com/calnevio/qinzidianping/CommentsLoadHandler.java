/*
 * Parses one page of scenic comments from a JSON reply into state shared with ScenicActivity: age
 * counts, topic counts, and ParentChildComment objects appended to activity.comments. After
 * parsing, it refreshes the comment adapter and hides the cover layout, and on page 1 it also
 * scrolls the comment view to the top. A do/while(false) block lets failure cases break out while
 * still calling the superclass onSuccess.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class CommentsLoadHandler extends CustomJsonHttpHandler {
	final ScenicActivity activity;
	
	/**
	 * Page number of this request; only page 1 resets the scroll position.
	 */
	private final int pageIndex;
	
	CommentsLoadHandler (ScenicActivity activity, Context context, 
			int pageIndex) {
		super(context);
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		do {
			// A non-OK status skips parsing and instead sets the view pager to a fixed height of
			// 2000 pixels.
			if (statusCode != AppConstants.httpOkCode) {
				ViewGroup.LayoutParams lp = activity.viewPager.getLayoutParams();
				lp.height = 2000;
				activity.viewPager.setLayoutParams(lp);
				break;
			}
			// A reply whose success flag is false stops here; a dialog appears only if a msg is
			// present.
			if (!response.optBoolean("success")) {
				if (response.has("msg")) {
					MessageDialog.show(activity, "", 
							response.optString("msg"), 
							new CommentsLoadErrorOk(this), null);
				}
				break;
			}
			if (response.has("age_statistics")) {
				JSONObject jsonAgeStatistics = response.optJSONObject("age_statistics");
				// ageCounts is filled in the order 0-3, 3-6, 6-12, 12+, which matches positions 1
				// to 4 of the age filter, where position 0 means all ages.
				activity.ageCounts[0] = jsonAgeStatistics.optInt("age_0_3");
				activity.ageCounts[1] = jsonAgeStatistics.optInt("age_3_6");
				activity.ageCounts[2] = jsonAgeStatistics.optInt("age_6_12");
				activity.ageCounts[3] = jsonAgeStatistics.optInt("age_12_");
			}
			if (response.has("content_statistics")) {
				JSONObject jsonContentStatistics = response.optJSONObject("content_statistics");
				// topicCounts follows the order recipe, baby_like, traffic, food, which are
				// positions 1 to 4 of the content filter.
				activity.topicCounts[0] = jsonContentStatistics.optInt("recipe");
				activity.topicCounts[1] = jsonContentStatistics.optInt("baby_like");
				activity.topicCounts[2] = jsonContentStatistics.optInt("traffic");
				activity.topicCounts[3] = jsonContentStatistics.optInt("food");
			}
			JSONArray jsonComments = response.optJSONArray("comments");
			for (int i = 0; i < jsonComments.length(); i++) {
				JSONObject jsonComment = jsonComments.optJSONObject(i);
				JSONArray jsonImages = jsonComment.optJSONArray("images");
				// images stays null for a comment without images, so the image click listeners
				// then open the viewer without extras.
				List<ImageOld> images = null;
				if (jsonImages != null && jsonImages.length() > 0) {
					images = new ArrayList<ImageOld>();
					for (int j = 0; j < jsonImages.length(); j ++) {
						JSONObject jsonImage = jsonImages.optJSONObject(j);
						images.add(new ImageOld(jsonImage.optInt("id"), 
						jsonImage.optString("image"), jsonImage.optString("thumb"), 
						jsonImage.optString("description"), jsonImage.optInt("width"), 
						jsonImage.optInt("height")));
					}
				}
				JSONObject jsonUser = jsonComment.optJSONObject("user");
				// Comments are only appended here, never cleared, so each page adds to the list
				// the activity already holds.
				activity.comments.add(new ParentChildComment(jsonComment.optInt("id"), 
						jsonComment.optInt("scenic_id"), jsonComment.optString("scenic_title"), 
						jsonComment.optString("recipe"), jsonComment.optString("age"), 
						jsonComment.optInt("star"), jsonComment.optString("baby_like"), 
						jsonComment.optString("traffic"), jsonComment.optString("food"), 
						jsonComment.optInt("vote_up"), jsonComment.optInt("added_time"), 
						jsonUser.optInt("user_id"), jsonUser.optString("user_name"), 
						jsonUser.optString("baby_birthdate"), jsonUser.optString("avatar"), 
						images, jsonComment.optString("vote_state")));
			}
			if (pageIndex == 1)
				activity.commentScrollView.smoothScrollTo(0, 0);
			// Redraws the list from the updated shared comments list.
			activity.commentAdapter.notifyDataSetChanged();
			activity.layoutCoverImage.setVisibility(View.GONE);
		} while (false);
		// Reached on every path through the block above.
		super.onSuccess(statusCode, headers, response);
	}
}
