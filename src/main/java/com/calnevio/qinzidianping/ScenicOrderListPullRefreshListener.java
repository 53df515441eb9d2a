/*
 * Reloads every order on the order list screen when the list view's refresh callback fires, by
 * calling the activity's loadOrders.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class ScenicOrderListPullRefreshListener implements XListView.OnRefreshListener
{
    ScenicOrderListPullRefreshListener(final ScenicOrderListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.loadOrders();
    }

    final ScenicOrderListActivity activity;
}
