/*
 * Row button handler that asks for confirmation before an order is deleted. It hands the order and
 * its row position to the confirm callback, which issues the delete request.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.model.ActivityOrder;

import cn.staray.widget.MessageDialog;

class DeleteClickListener implements View.OnClickListener {
	final ActivityOrderListActivity.OrderListAdapter adapter;
	private final ActivityOrder order; 
	/**
	 * Row index captured when this listener is constructed.
	 */
	private final int position;
	DeleteClickListener(ActivityOrderListActivity.OrderListAdapter adapter, ActivityOrder order, int position) {
		this.adapter = adapter;
		this.order = order;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		MessageDialog.show(adapter.activity, 
			"", 
			"确认删除此订单？", 
			new DeleteConfirmListener(this, order, position), 
			new DeleteCancelDialogListener(this));
	}

}
