/*
 * Turns one page of comments from a JSON reply into ActivityInfoComment objects. They are appended
 * to the owning activity's comments list, and its comment adapter is then refreshed. A refresh
 * value of 1 clears the list first, so the reply replaces what is shown. Any other value appends
 * after the existing comments, as when loading a further page. If success is false and a "msg" is
 * present, that message is shown in a dialog.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ActivityInfoComment;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class ActivityInfoCommentsResponseHandler extends CustomJsonHttpHandler {
    final ActivityInfoActivity activity;

    private final int refresh;

    ActivityInfoCommentsResponseHandler(ActivityInfoActivity activityInfoActivity,
                             Context context, int refresh) {
        super(context);
        this.activity = activityInfoActivity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode) {
            if (response.optBoolean("success")) {
                // The list is cleared only once a successful reply has arrived, so a failed
                // refresh keeps the old comments on screen.
                if (refresh == 1) {
                    activity.comments.clear();
                }

                // Each array element becomes one comment, added in array order after any comments
                // already in the list.
                JSONArray commentArray = response.optJSONArray("comments");
                for (int i = 0; i < commentArray.length(); i++) {
                    JSONObject commentJSON = commentArray.optJSONObject(i);
                    JSONArray imageJSONArray = commentJSON.optJSONArray("images");
                    // Stays null rather than empty when a comment has no "images" array or an
                    // empty one, so a comment without pictures carries null.
                    List<ImageOld> images = null;
                    if (null != imageJSONArray && imageJSONArray.length() > 0) {
                        images = new ArrayList<ImageOld>();
                        for (int j = 0; j < imageJSONArray.length(); j++) {
                            JSONObject imageJson = imageJSONArray.optJSONObject(j);
                            // Image fields are read with optInt and optString, so a missing number
                            // such as width or height reads as 0 instead of throwing.
                            images.add(new ImageOld(imageJson.optInt("id"), imageJson
                                    .optString("image"), imageJson.optString("thumb"),
                                    imageJson.optString("description"), imageJson
                                    .optInt("width"), imageJson.optInt("height")));
                        }
                    }

                    JSONObject user = commentJSON.optJSONObject("user");
                    // The comment's own fields come from the comment object. The author's name,
                    // avatar and baby birth date fields come from its nested "user" object.
                    activity.comments.add(new ActivityInfoComment(commentJSON.optInt("id"),
                            commentJSON.optInt("user_id"), commentJSON.optInt("activity_id"),
                            commentJSON.optString("recipe"), commentJSON.optInt("vote_up"),
                            commentJSON.optString("disabled"), commentJSON.optString("created_at"),
                            commentJSON.optString("updated_at"),
                            // User information
                            user.optString("user_name"), user.optString("avatar"), user
                            .optString("baby_birthdate"), user.optString("baby_birthdate_text"), images));
                }
                // The adapter is notified once, after the whole batch has been added, rather than
                // once per comment.
                activity.commentAdapter.notifyDataSetChanged();
            } else {
                if (response.has("msg")) {
                    MessageDialog.show(activity, "", response.optString("msg"),
                            new CommentsErrorOkListener(this), null);
                }
            }
        }
        // The base handler is called for every reply, whatever the status or success flag.
        super.onSuccess(statusCode, headers, response);
    }
}
