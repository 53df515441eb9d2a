/*
 * Starts the comment-publishing screen for the current scenic spot when a user is logged in, or
 * the login screen otherwise. Each screen uses its own request code, so the activity can tell the
 * two results apart.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.publish.ParentChildCommentPublishActivity;

class ScenicCommentClickListener implements View.OnClickListener {
    final ScenicActivity activity;

    ScenicCommentClickListener(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (User.getUserInfo() != null) {
            Intent intent = new Intent(activity, ParentChildCommentPublishActivity.class);
            // The scenic id is read at click time from the activity's current scenic object.
            intent.putExtra("scenic_id", activity.scenic.getId());
            activity.startActivityForResult(intent, 65539);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 65538);
        }
    }
}
