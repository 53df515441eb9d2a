/*
 * Closes the ScenicImageListActivity page by passing each click to its closePage method.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ScenicImageListActivity activity;

    BackClickListener(ScenicImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
