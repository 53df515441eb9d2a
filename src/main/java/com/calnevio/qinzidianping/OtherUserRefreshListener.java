/*
 * Reloads the other user's comments from offset 0, 20 at a time, when the list is pulled to
 * refresh.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class OtherUserRefreshListener implements XListView.OnRefreshListener{

    final OtherUserActivity activity;

    OtherUserRefreshListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadComments(0, 20, 1);
    }
}
