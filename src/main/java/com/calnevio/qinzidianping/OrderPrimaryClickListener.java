/*
 * A click calls submitOrder on the captured ActivityOrderActivity; the listener holds no state
 * beyond that reference.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 点击确认提交订单
 */
final class OrderPrimaryClickListener implements View.OnClickListener {
    final ActivityOrderActivity activity;

    OrderPrimaryClickListener(ActivityOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 提交订单
        activity.submitOrder();
    }
}
