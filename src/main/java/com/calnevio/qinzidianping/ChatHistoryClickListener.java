/*
 * Clicking the history control finishes ChatActivity through its finishWithResult method, handing
 * control back to the caller.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ChatHistoryClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatHistoryClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
