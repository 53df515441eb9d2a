/*
 * Row handler that opens the payment method screen for an order, passing the whole order object in
 * the intent extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.ActivityOrder;

class PaymentClickListener implements View.OnClickListener {
	final ActivityOrderListActivity.OrderListAdapter adapter;
	private final ActivityOrder order; 
	PaymentClickListener(ActivityOrderListActivity.OrderListAdapter adapter, ActivityOrder order) {
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, PaymentMethodActivity.class);
		Bundle bundle = new Bundle();
		// The order goes in as a Serializable under the key "activities".
		bundle.putSerializable("activities", order);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
