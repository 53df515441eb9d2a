/*
 * Moves all four carousel pagers of ScenicListActivity to the page index carried in msg.what, then
 * calls its nextPage method.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.os.Message;

class TabSwitchHandler extends Handler {

    final ScenicListActivity activity;

    TabSwitchHandler(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden pagers are moved as well; their page listeners ignore the change unless that
        // pager is visible.
        activity.museumPager.setCurrentItem(msg.what);
        activity.parkPager.setCurrentItem(msg.what);
        activity.farmPager.setCurrentItem(msg.what);
        activity.climbPager.setCurrentItem(msg.what);
        activity.nextPage();
        super.handleMessage(msg);
    }
}
