/*
 * Click handler that closes the footprints screen through the activity's closeActivity, whatever
 * view was clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class FootPrintsActionListener implements View.OnClickListener {
    final MyFootPrintsActivity activity;

    FootPrintsActionListener(MyFootPrintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        activity.closeActivity();
    }
}
