/*
 * Loads further comments when the list reaches its end, using the number of comments already
 * loaded as the offset, with page size 20 and flag 0.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class CommentLoadMoreListener implements XListView.OnLoadListener {
    final MyCommentActivity activity;

    CommentLoadMoreListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        if (activity.comments != null) {
            activity.loadComments(activity.comments.size(), 20, 0);
        }
    }
}
