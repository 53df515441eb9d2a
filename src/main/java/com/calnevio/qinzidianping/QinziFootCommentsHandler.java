/*
 * Parses a page of comments into the activity's shared comments list and refreshes its adapter.
 * The list view's refresh and load-more indicators are stopped on every reply and also when the
 * request fails. Page 1 clears the list before appending, so a refresh replaces the contents. Any
 * other page appends to the comments already loaded.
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

class QinziFootCommentsHandler extends CustomJsonHttpHandler {
    final QinziFootActivity activity;
    /**
     * Page number of this request. Only the value 1 is treated specially, by clearing the list
     * first.
     */
    private final int page;

    QinziFootCommentsHandler(QinziFootActivity activity, Context context, int page) {
        super(context);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Stopped before any parsing, so the indicators end even when the status or the success
        // flag is bad.
        activity.commentListView.onRefreshComplete();
        activity.commentListView.onLoadComplete(false);

        if (statusCode == AppConstants.httpOkCode) {
            if (response.optBoolean("success")) {
                // When success is true the reply must include a comments array. Without one,
                // optJSONArray returns null and the loop below throws.
                JSONArray commentsArray = response.optJSONArray("comments");
                if (page == 1) {
                    activity.comments.clear();
                }
                for (int i = 0; i < commentsArray.length(); i++) {
                    JSONObject commentJson = commentsArray.optJSONObject(i);

                    JSONArray imagesJson = commentJson.optJSONArray("images");
                    // Stays null, not an empty list, when a comment has no images or an empty
                    // images array.
                    List<ImageOld> imagesList = null;
                    if (imagesJson != null && imagesJson.length() > 0) {
                        imagesList = new ArrayList<ImageOld>();
                        for (int j = 0; j < imagesJson.length(); j++) {
                            JSONObject imageJson = imagesJson.optJSONObject(j);
                            // Missing image fields default to 0 or an empty string through the opt
                            // getters.
                            ImageOld image = new ImageOld(imageJson.optInt("id"), imageJson.optString("image"), imageJson.optString("thumb"), imageJson.optString("description"), imageJson.optInt("width"), imageJson.optInt("height"));
                            imagesList.add(image);
                        }
                    }

                    // Each comment must include a user object. Its user_id, user_name,
                    // baby_birthdate and avatar fill the author fields of the new comment.
                    JSONObject userJson = commentJson.optJSONObject("user");
                    activity.comments.add(
                            new ParentChildComment(
                                    commentJson.optInt("id"),
                                    commentJson.optInt("scenic_id"),
                                    commentJson.optString("scenic_title"),
                                    commentJson.optString("recipe"),
                                    commentJson.optString("age"),
                                    commentJson.optInt("star"),
                                    commentJson.optString("baby_like"),
                                    commentJson.optString("traffic"),
                                    commentJson.optString("food"),
                                    commentJson.optInt("vote_up"),
                                    commentJson.optInt("added_time"),
                                    userJson.optInt("user_id"),
                                    userJson.optString("user_name"),
                                    userJson.optString("baby_birthdate"),
                                    userJson.optString("avatar"),
                                    imagesList,
                                    commentJson.optString("vote_state")
                            )
                    );
                }
                // Called once after all comments are added, not once per row.
                activity.commentAdapter.notifyDataSetChanged();
            }
        }
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    protected void onRequestFailed() {
        activity.commentListView.onRefreshComplete();
        activity.commentListView.onLoadComplete(false);
    }
}
