/*
 * Handles messages for the home screen by moving the ad pager to the page index carried in
 * msg.what, then asking the activity to advance its ad page.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.os.Message;

class NewHomeHandler extends Handler {
    final NewHomeActivity activity;

    NewHomeHandler(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adPager.setCurrentItem(msg.what);
        activity.advanceAdPage();
        super.handleMessage(msg);
    }
}
