/*
 * Asks ScenicListActivity for more scenic spots when the sticky-header list fires its load event.
 */
package com.calnevio.qinzidianping;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class ScenicListLoadListener implements StickyListHeadersListView.OnLoadListenerSl {

    final ScenicListActivity activity;

    ScenicListLoadListener(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // The current size of scenicList, filler rows included, is the first argument, so a list
        // of 13 entries passes 13 along with 20 and 0.
        activity.loadScenics(activity.scenicList.size(), 20, 0);
    }
}
