/*
 * Handles pull-to-refresh by removing the last_time paging value from the shared request
 * parameters and reloading 20 messages in mode 1.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class MessageRefreshListener implements XListView.OnRefreshListener {
    final MyMessageListActivity activity;

    MessageRefreshListener(MyMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestParams.remove("last_time");
        activity.loadMessages(20, 1);
    }
}
