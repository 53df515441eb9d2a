/*
 * Tapping the chat panel hides the face layout by calling ChatActivity.hideFaceLayout.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ChatPanelClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPanelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFaceLayout();
    }
}
