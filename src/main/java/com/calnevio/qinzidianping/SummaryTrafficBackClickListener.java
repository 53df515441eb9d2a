/*
 * Handles the traffic detail screen's back button by calling the activity's goBack().
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 交通详情返回按钮
 *
 */
class SummaryTrafficBackClickListener implements View.OnClickListener {
    final SummaryTrafficActivity activity;

    SummaryTrafficBackClickListener(SummaryTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
