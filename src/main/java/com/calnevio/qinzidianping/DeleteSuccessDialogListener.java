/*
 * Finishes a successful delete once the user acknowledges it, by removing the order from the
 * unpaid list and redrawing.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class DeleteSuccessDialogListener implements MessageDialog.OkCallback {
	final DeleteRequestHandler requestHandler;
	private final int position;
	DeleteSuccessDialogListener(DeleteRequestHandler requestHandler, int position) {
		this.requestHandler = requestHandler;
		this.position = position;
	}
	@Override
	public void onOK() {
		// Drop the deleted order from the unpaid list
		requestHandler.confirmListener.clickListener.adapter.activity.notPaidOrders.remove(position);
		requestHandler.confirmListener.clickListener.adapter.activity.notPaidAdapter.notifyDataSetChanged();
		// remove(int) above uses the position captured when the row was clicked. The pager adapter
		// is notified as well, so it also redraws after the unpaid list changes.
		requestHandler.confirmListener.clickListener.adapter.activity.pagerAdapter.notifyDataSetChanged();
		MessageDialog.dismiss();
	}	
}
