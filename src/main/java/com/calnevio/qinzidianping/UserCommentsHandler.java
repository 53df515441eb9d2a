/*
 * Appends a page of the viewed user's comments to OtherUserActivity. Each comment becomes a
 * ParentChildComment that combines its own fields, its author's user fields and any attached
 * images, and the comment adapter is refreshed afterwards. The list's refresh and load-more
 * indicators are stopped both on success and when the request fails. Nothing is added unless the
 * status is the OK code and success is true.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UserCommentsHandler extends CustomJsonHttpHandler {

	final OtherUserActivity activity;

	UserCommentsHandler(final OtherUserActivity activity, final Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {
		activity.commentListView.onRefreshComplete();
		activity.commentListView.onLoadComplete(false);
		if (statusCode == AppConstants.httpOkCode
				&& response.optBoolean("success")) {
			JSONArray commentList = response.optJSONArray("comments");

			// Entries are appended; nothing here clears earlier ones.
			for (int i = 0; i < commentList.length(); i++) {
				JSONObject comment = commentList.optJSONObject(i);
				// images stays null, not an empty list, when the comment has no images array or an
				// empty one, so imageless comments carry null.
				List<ImageOld> images = null;
				JSONArray imageArray = comment.optJSONArray("images");
				if (imageArray != null && imageArray.length() > 0) {
					images = new ArrayList<ImageOld>();
					for (int im = 0; im < imageArray.length(); im++) {
						JSONObject n = imageArray.optJSONObject(im);
						images.add(new ImageOld(n.optInt("id"), n
								.optString("image"), n.optString("thumb"), n
								.optString("description"), n.optInt("width"), n
								.optInt("height")));
					}
				}

				JSONObject user = comment.optJSONObject("user");
				// The nested user object supplies the author's id, name, baby birthdate and
				// avatar.
				activity.comments.add(new ParentChildComment(comment
						.optInt("id"), comment.optInt("scenic_id"), comment
						.optString("scenic_title"), comment.optString("recipe"),
						comment.optString("age"),
						comment.optInt("star"), comment
								.optString("baby_like"), comment
								.optString("traffic"), comment.optString("food"),
						comment.optInt("vote_up"), comment
								.optInt("added_time"), user.optInt("id"), user
								.optString("name"), user
								.optString("baby_birthdate"), user
								.optString("avatar"), images, comment
								.optString("vote_state")));

			}
			activity.commentAdapter.notifyDataSetChanged();

		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	protected void onRequestFailed() {
		activity.commentListView.onRefreshComplete();
		activity.commentListView.onLoadComplete(false);
	}
}
