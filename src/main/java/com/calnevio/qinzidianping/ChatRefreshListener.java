/*
 * Pull-to-refresh on the chat list calls ChatActivity.loadMessages with 20 and refresh mode 3.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class ChatRefreshListener implements XListView.OnRefreshListener {
    final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMessages(20, 3);
    }
}
