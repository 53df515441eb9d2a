/*
 * Refresh callback for an XListView; each refresh calls loadRefundOrders on the captured
 * ActivityOrderListActivity, reloading the refund order list.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

/**
 * 监听下拉事件
 */
class OrderListRetryListener implements XListView.OnRefreshListener {
    final ActivityOrderListActivity activity;

    OrderListRetryListener(ActivityOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 刷新订单列表
        activity.loadRefundOrders();
    }
}
