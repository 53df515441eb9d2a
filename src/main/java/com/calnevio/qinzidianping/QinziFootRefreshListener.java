/*
 * Pull-to-refresh callback that reloads the comments with arguments 0, 20 and 1, starting over
 * from the first comment.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class QinziFootRefreshListener implements XListView.OnRefreshListener {
    final QinziFootActivity activity;
    QinziFootRefreshListener(QinziFootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadComments(0, 20, 1);
    }
}
