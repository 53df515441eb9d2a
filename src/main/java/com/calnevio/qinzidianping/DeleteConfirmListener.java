/*
 * Runs when the delete is confirmed. It closes the dialog and sends an HTTP DELETE for the order,
 * routing the reply to DeleteRequestHandler along with the same row position.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.ActivityOrder;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;

import cn.staray.widget.MessageDialog;

class DeleteConfirmListener implements MessageDialog.OkCallback {
	final DeleteClickListener clickListener;
	private final ActivityOrder order;
	private final int position;
	DeleteConfirmListener(DeleteClickListener clickListener, ActivityOrder order, int position) {
		this.clickListener = clickListener;
		this.order = order;
		this.position = position;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
		// The order id is appended as a path segment, so id 57 targets ordersUrl + "/57".
		String url = AppConstants.ordersUrl + "/" + this.order.getId();
		ApiRequest request = new ApiRequest(url, null, new DeleteRequestHandler(this, clickListener.adapter.activity, position), clickListener.adapter.activity.getApplication());
		request.delete();
	}
}
