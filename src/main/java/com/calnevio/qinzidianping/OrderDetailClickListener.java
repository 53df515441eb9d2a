/*
 * Row handler that opens the activity info screen for an order, passing the order's subject id as
 * the "activity_id" extra.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ActivityOrder;

class OrderDetailClickListener implements View.OnClickListener {
	final ActivityOrderListActivity.OrderListAdapter adapter;
	private final ActivityOrder order; 
	OrderDetailClickListener(ActivityOrderListActivity.OrderListAdapter adapter, ActivityOrder order) {
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ActivityInfoActivity.class);
		// The subject id, not the order id, identifies the activity to show.
		intent.putExtra("activity_id", order.getSubjectId());
		adapter.activity.startActivity(intent);
	}
}
