/*
 * Toggles the face layout: hides it when it is visible, otherwise shows it, through ChatActivity's
 * hideFaceLayout and showFaceLayout.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ChatToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.faceLayout.getVisibility() == View.VISIBLE) {
            activity.hideFaceLayout();
        } else {
            activity.showFaceLayout();
        }

    }
}
