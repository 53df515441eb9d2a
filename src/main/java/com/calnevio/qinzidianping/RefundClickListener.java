/*
 * Row button handler that asks for confirmation before a refund is submitted. The order and its
 * row position go to the confirm callback, which posts the request.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.model.ActivityOrder;

import cn.staray.widget.MessageDialog;

class RefundClickListener implements View.OnClickListener {
	final ActivityOrderListActivity.OrderListAdapter adapter;
	private final ActivityOrder order; 
	/**
	 * Index in the paid list that the refund reply later overwrites.
	 */
	private final int position;
	RefundClickListener(ActivityOrderListActivity.OrderListAdapter adapter, ActivityOrder order, int position) {
		this.adapter = adapter;
		this.order = order;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		MessageDialog.show(adapter.activity, 
			"", 
			"确认提交退款申请？", 
			new RefundConfirmListener(this, order, position), 
			new RefundCancelDialogListener(this));
	}
}
