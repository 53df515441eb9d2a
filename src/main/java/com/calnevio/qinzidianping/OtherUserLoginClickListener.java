/*
 * Handles a click on the other user's page that needs a logged-in viewer. It opens chat when the
 * viewer is logged in, otherwise the login screen.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;

class OtherUserLoginClickListener implements View.OnClickListener{

    final OtherUserActivity activity;

    OtherUserLoginClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // otherUser is set only after the user-info reply succeeds. Until then the click shows a
        // retry toast.
        if (activity.otherUser != null) {
            if (User.getUserInfo() != null) {
                activity.openChat();
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                // The outcome comes back to OtherUserActivity's onActivityResult under this
                // request code, which must match there.
                activity.startActivityForResult(intent, 65585);
            }
        } else {
            Toast.makeText(activity, "用户状态不正确，请稍后再试。", Toast.LENGTH_SHORT).show();
        }
    }
}
