/*
 * Forwards a click to ImproveInfoActivity.submit; the listener keeps no state of its own.
 */
package com.calnevio.qinzidianping.login;

import android.view.View;

class ImproveInfoActionListener implements View.OnClickListener {

    final ImproveInfoActivity activity;

    ImproveInfoActionListener(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
