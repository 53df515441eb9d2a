/*
 * Opens ShareActivity for the current user's footprints. It fills the title, link and text from
 * the stored user and from MyActivity's buffer.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.AppConstants;

class ShareFootPrintsListener implements View.OnClickListener {
    final MyActivity activity;

    ShareFootPrintsListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(activity, ShareActivity.class);
        Bundle extras = new Bundle();
        // Without stored user info, only the event name is sent, so the share screen gets no
        // title, URL or content.
        if (User.getUserInfo() != null) {
            User user = User.deSerializationUser(User.getUserInfo());
            extras.putString("title", user.getUserName() + "的足迹");
            // For example, user id 7 gives siteUrl followed by /scenic/footprints?user_id=7.
            extras.putString("target_url", AppConstants.siteUrl + "/scenic/footprints?user_id=" + user.getUserId());
            extras.putString("content", activity.buffer.toString());
        }
        extras.putString("event_name", "分享足迹");       // 设置点击分享事件名称
        i.putExtras(extras);
        activity.startActivity(i);
    }
}
