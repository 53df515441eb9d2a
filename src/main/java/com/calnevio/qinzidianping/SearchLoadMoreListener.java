/*
 * Requests the next page of search results when the list view reaches its end, using the current
 * list size as the offset.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class SearchLoadMoreListener implements XListView.OnLoadListener {
    final SearchActivity activity;

    SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        if (activity.scenicList != null) {
            // With 40 items loaded, this asks for 20 items starting at 40, with refresh flag 0.
            activity.requestList(activity.scenicList.size(), 20, 0);
        }
    }
}
