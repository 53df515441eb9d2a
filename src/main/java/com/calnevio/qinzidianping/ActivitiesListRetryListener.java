/*
 * A click calls finishPage on the captured ActivitiesListActivity, closing the page; no list
 * reload is made from here.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 按钮点击监听事件
 */
final class ActivitiesListRetryListener implements View.OnClickListener {
    final ActivitiesListActivity activity;

    ActivitiesListRetryListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPage();
    }
}
