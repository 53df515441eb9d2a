/*
 * Runs when the refund is confirmed. It closes the dialog, then POSTs the order id as "order_id"
 * to the refund endpoint, with RefundRequestHandler taking the reply.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.ActivityOrder;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.loopj.android.http.RequestParams;

import cn.staray.widget.MessageDialog;

class RefundConfirmListener implements MessageDialog.OkCallback {
	final RefundClickListener clickListener;
	private final ActivityOrder order;
	private final int position;
	RefundConfirmListener(RefundClickListener clickListener, ActivityOrder order, int position) {
		this.clickListener = clickListener;
		this.order = order;
		this.position = position;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
		RequestParams params = new RequestParams();
		params.put("order_id", order.getId());
		// The order and position are passed on so the handler can update that row in place when
		// the server returns a record.
		ApiRequest request = new ApiRequest(AppConstants.refundUrl, params, new RefundRequestHandler(this, clickListener.adapter.activity, order, position), clickListener.adapter.activity.getApplication());
		request.post();
	}
}
