/*
 * On pull-to-refresh, requests the first page of results: offset 0, 20 items, refresh flag 1.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class SearchRefreshListener implements XListView.OnRefreshListener {
    final SearchActivity activity;

    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestList(0, 20, 1);
    }
}
