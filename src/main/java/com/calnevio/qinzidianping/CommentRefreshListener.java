/*
 * Handles pull-to-refresh on the comment list by reloading 20 comments from offset 0 with flag 1.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class CommentRefreshListener implements XListView.OnRefreshListener {
    final MyCommentActivity activity;

    CommentRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadComments(0, 20, 1);
    }
}
