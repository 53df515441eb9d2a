/*
 * Loads older conversations when the list reaches its end. It sets last_time to the added time of
 * the last loaded message, then requests 20 more in mode 0.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.model.MyMessage;

class MessageLoadMoreListener implements XListView.OnLoadListener {
    final MyMessageListActivity activity;

    MessageLoadMoreListener(MyMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // With no messages loaded, any earlier last_time is left in the shared request parameters.
        if (!activity.messages.isEmpty()) {
            activity.requestParams.put("last_time", ((MyMessage) activity.messages.get(activity.messages.size() - 1)).getAddedTime());
        }
        activity.loadMessages(20, 0);
    }
}
