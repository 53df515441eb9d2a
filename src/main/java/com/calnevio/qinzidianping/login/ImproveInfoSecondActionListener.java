/*
 * Forwards a click on the secondary button to ImproveInfoActivity.cancel; the listener keeps no
 * state of its own.
 */
package com.calnevio.qinzidianping.login;

import android.view.View;

class ImproveInfoSecondActionListener implements View.OnClickListener {

    final ImproveInfoActivity activity;

    ImproveInfoSecondActionListener(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancel();
    }
}
