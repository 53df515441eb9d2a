/*
 * Opens ShareActivity with a title, link and text describing the other user's footprints. The
 * values come from the loaded otherUser and the activity's text buffer.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.util.AppConstants;

/**
 * 分享足迹事件监听器
 */
class OtherUserShareClickListener implements View.OnClickListener {
    final OtherUserActivity activity;

    OtherUserShareClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        // Before the profile has loaded, only "event_name" is sent, with no title, link or
        // content.
        if (activity.otherUser != null) {
            bundle.putString("title", activity.otherUser.getUserName() + "的足迹");
            // Builds the link from the site root plus the footprints path. For example, user 42
            // gives siteUrl + "/scenic/footprints?user_id=42".
            bundle.putString("target_url", AppConstants.siteUrl + "/scenic/footprints?user_id=" + activity.otherUser.getUserId());
            bundle.putString("content", activity.buffer.toString());
        }
        bundle.putString("event_name", "分享足迹");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
