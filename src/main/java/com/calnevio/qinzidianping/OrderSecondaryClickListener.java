/*
 * A click calls closePage on the captured ActivityOrderActivity, leaving the page without
 * submitting; the listener keeps no other state.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 点击关闭页面
 */
final class OrderSecondaryClickListener implements View.OnClickListener {
    final ActivityOrderActivity activity;

    OrderSecondaryClickListener(ActivityOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭本页面
        activity.closePage();
    }
}
