/*
 * Loads the next page of comments when the list scrolls to its end. The offset is the number of
 * comments already held.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class OtherUserLoadMoreListener implements XListView.OnLoadListener {

    final OtherUserActivity activity;

    OtherUserLoadMoreListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        if (activity.comments != null) {
            // With 40 comments loaded, this asks for 20 more starting at 40. The refresh listener
            // instead calls loadComments(0, 20, 1).
            int postSize = activity.comments.size();
            activity.loadComments(postSize, 20, 0);
        }
    }
}
