/*
 * Refresh callback for an XListView; each refresh calls loadNotPaidOrders on the captured
 * ActivityOrderListActivity, reloading the unpaid order list.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

/**
 * 监听下拉事件
 */
class OrderListPullRefreshListener implements XListView.OnRefreshListener {
    final ActivityOrderListActivity activity;

    OrderListPullRefreshListener(ActivityOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 刷新订单列表
        activity.loadNotPaidOrders();
    }
}
