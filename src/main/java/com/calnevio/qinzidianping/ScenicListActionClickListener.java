/*
 * Closes the ScenicListActivity screen by passing each click to its closeScreen method.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicListActionClickListener implements View.OnClickListener {

    final ScenicListActivity activity;

    ScenicListActionClickListener(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
