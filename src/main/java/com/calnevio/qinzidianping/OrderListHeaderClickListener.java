/*
 * Click handler for the order list header; it calls goBack on the captured
 * ActivityOrderListActivity and does nothing else.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 头部布局事件
 */
class OrderListHeaderClickListener implements View.OnClickListener {
    final ActivityOrderListActivity activity;

    OrderListHeaderClickListener(ActivityOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
