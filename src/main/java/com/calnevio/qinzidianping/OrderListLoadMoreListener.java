/*
 * Refresh callback for an XListView; each refresh reloads the paid orders by calling
 * loadPaidOrders on the captured ActivityOrderListActivity.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

/**
 * 监听下拉事件
 */
class OrderListLoadMoreListener implements XListView.OnRefreshListener {
    final ActivityOrderListActivity activity;

    OrderListLoadMoreListener(ActivityOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 刷新订单列表
        activity.loadPaidOrders();
    }
}
