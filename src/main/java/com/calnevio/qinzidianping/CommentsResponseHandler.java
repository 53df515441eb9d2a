/*
 * Turns a page of comments from the server into ParentChildComment entries on the comment
 * activity, replacing the list when refreshFlag is 1 and appending otherwise. Both a success and a
 * failed request end the list view's refresh and load-more indicators, so the list does not stay
 * in a loading state. The parsed comments go into the activity's shared comments list, and the
 * adapter is notified once after all of them are added.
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

class CommentsResponseHandler extends CustomJsonHttpHandler {
    /**
     * A value of 1 clears the existing comments before the new page is added; any other value
     * appends.
     */
    private final int refreshFlag;
    final MyCommentActivity activity;

    CommentsResponseHandler(MyCommentActivity activity, Context context, int refreshFlag) {
        super(context);
        this.activity = activity;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The indicators stop before the result is checked, so they end whether or not the body
        // reports success.
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(false);
        if (statusCode == AppConstants.httpOkCode && response.optBoolean("success")) {
            JSONArray commentsArray = response.optJSONArray("comments");
            if (refreshFlag == 1)
                activity.comments.clear();
            for (int i = 0; i < commentsArray.length(); i++) {
                JSONObject comment = commentsArray.optJSONObject(i);
                JSONArray images = comment.optJSONArray("images");
                // Stays null when a comment has no images array or an empty one, so
                // ParentChildComment receives null rather than an empty list.
                List<ImageOld> cacheImages = null;
                if (images != null && images.length() > 0) {
                    cacheImages = new ArrayList<>();
                    JSONObject image;
                    for (int j = 0; j < images.length(); j++) {
                        image = images.optJSONObject(j);
                        // Each image keeps its width and height alongside its id, image, thumbnail
                        // and description.
                        cacheImages.add(new ImageOld(image.optInt("id"), image.optString("image"), image.optString("thumb"), image.optString("description"),
                                image.optInt("width"), image.optInt("height")));
                    }
                }
                // The author id, name, baby birthdate and avatar passed below are read from this
                // nested user object.
                JSONObject user = comment.optJSONObject("user");
                activity.comments.add(new ParentChildComment(comment.optInt("id"), comment.optInt("scenic_id"), comment.optString("scenic_title"),
                        comment.optString("recipe"), comment.optString("age"), comment.optInt("star"), comment.optString("baby_like"),
                        comment.optString("traffic"), comment.optString("food"), comment.optInt("vote_up"), comment.optInt("added_time"),
                        user.optInt("id"), user.optString("name"), user.optString("baby_birthdate"), user.optString("avatar"),
                        cacheImages, comment.optString("vote_state")));
            }
            // One notification after the loop redraws the list with the whole page.
            activity.adapter.notifyDataSetChanged();
        }
        super.onSuccess(statusCode, headers, response);
    }

    /**
     * Failure path from CustomJsonHttpHandler. It clears the same two indicators as the success
     * path, so a failed request also ends loading.
     */
    @Override
    protected void onRequestFailed() {
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(false);
    }
}
