/*
 * Load-more callback that asks for 20 more comments, passing the number already loaded as the
 * first argument, for example 40 after two full pages.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class QinziFootLoadMoreListener implements XListView.OnLoadListener {
    final QinziFootActivity activity;
    QinziFootLoadMoreListener(QinziFootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadComments(activity.comments.size(), 20, 0);
    }
}
