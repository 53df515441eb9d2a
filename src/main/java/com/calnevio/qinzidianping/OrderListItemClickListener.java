/*
 * Opens the order detail screen for the order bound to one row of the order list, passing that
 * order's id as a string under the key "id".
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.ActivityOrder;

class OrderListItemClickListener implements View.OnClickListener {
	final ActivityOrderListActivity.OrderListAdapter adapter;
	private final ActivityOrder order; 
	OrderListItemClickListener(ActivityOrderListActivity.OrderListAdapter adapter, ActivityOrder order) {
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ActivityOrderInfoActivity.class);
		Bundle bundle = new Bundle();
		// Concatenating with "" gives the id's text form, so 42 becomes "42".
		bundle.putString("id", "" + order.getId());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
