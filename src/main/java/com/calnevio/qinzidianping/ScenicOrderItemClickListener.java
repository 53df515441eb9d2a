/*
 * Opens the order detail screen for a tapped order row. Only the order's id goes into the extras,
 * as a string under "id"; the ScenicOrder object itself is not passed.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.ScenicOrder;

class ScenicOrderItemClickListener implements View.OnClickListener
{
    private final ScenicOrder order;

    ScenicOrderItemClickListener(final ScenicOrderListActivity.OrderAdapter adapter, final ScenicOrder order)
    {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v)
    {
        final Intent intent = new Intent(adapter.activity, ScenicOrderInfoActivity.class);
        final Bundle bundle = new Bundle();
        // Concatenating with an empty string turns the id into a String, the type the extra is
        // stored as.
        bundle.putString("id", ""+order.getId());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

    final ScenicOrderListActivity.OrderAdapter adapter;
}
