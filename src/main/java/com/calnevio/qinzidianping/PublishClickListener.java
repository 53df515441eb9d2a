/*
 * Starts publishing for the current activity when a user is signed in, and otherwise sends the
 * user to the login screen. Both screens are started for a result with their own request codes:
 * 65586 for publish and 65587 for login. The activity can use these codes to tell the two replies
 * apart.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.publish.ActivityPublishActivity;

class PublishClickListener implements View.OnClickListener {
    final ActivityInfoActivity activity;

    PublishClickListener(ActivityInfoActivity activityInfoActivity) {
        this.activity = activityInfoActivity;
    }

    @Override
    public void onClick(View v) {
        String activityId = activity.activityId;
        // When an ActivityList object is present, its numeric id replaces the activityId string
        // field as the id sent to the publish screen.
        if (activity.activityList != null) {
            activityId = String.valueOf(activity.activityList.getId());
        }

        if (User.getUserInfo() != null) {
            Intent intent = new Intent(activity, ActivityPublishActivity.class);
            intent.putExtra("activity_id", activityId);
            activity.startActivityForResult(intent, 65586);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 65587);
        }
    }
}
