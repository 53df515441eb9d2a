/*
 * Calls the order list activity's closePage when the bound view is tapped; the tap closes the page
 * and does not reload orders.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicOrderListRetryClickListener implements View.OnClickListener
{
    final ScenicOrderListActivity activity;

    ScenicOrderListRetryClickListener(final ScenicOrderListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        this.activity.closePage();
    }
}
