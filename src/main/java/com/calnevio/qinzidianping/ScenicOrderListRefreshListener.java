/*
 * Answers the list view's refresh callback by calling loadOrders on the order list activity, which
 * reloads the orders for all tabs.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class ScenicOrderListRefreshListener implements XListView.OnRefreshListener
{
    final ScenicOrderListActivity activity;

    ScenicOrderListRefreshListener(final ScenicOrderListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        this.activity.loadOrders();
    }
}
