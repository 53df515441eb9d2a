/*
 * Calls the order list activity's loadOrders whenever the attached list view asks for a refresh;
 * it keeps no state beyond the activity.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class ScenicOrderListReloadListener implements XListView.OnRefreshListener
{
    final ScenicOrderListActivity activity;

    ScenicOrderListReloadListener(final ScenicOrderListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        this.activity.loadOrders();
    }
}
