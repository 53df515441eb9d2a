/*
 * Applies the refund reply. When "success" is true it updates the order from the returned
 * "record", redraws the paid list and the pager, and then confirms the submission; otherwise it
 * shows the server's "msg". A null response shows nothing.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ActivityOrder;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class RefundRequestHandler extends CustomJsonHttpHandler {
	final RefundConfirmListener confirmListener;
	private final ActivityOrder order;
	private final int position;
	RefundRequestHandler(RefundConfirmListener confirmListener, Context context, ActivityOrder order, int position) {
		super(context);
		this.confirmListener = confirmListener;
		this.order = order;
		this.position = position;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (response != null) {
			boolean success = response.optBoolean("success");
			if (success) {
				JSONObject record = response.optJSONObject("record");
				// Without a record the local order is left unchanged, yet the success dialog below
				// still appears.
				if (null != record) {
					// Mark the order as refund requested and refresh the paid list
					order.setRefundId(record.optString("id"));
					order.setEnableCancel("0");	
					// The order object is written back at the position captured when the row was
					// clicked; for example, paidOrders[3] receives the order with its new refund
					// id and cancel flag "0".
					confirmListener.clickListener.adapter.activity.paidOrders.set(position, order);
					confirmListener.clickListener.adapter.activity.paidAdapter.notifyDataSetChanged();
					confirmListener.clickListener.adapter.activity.pagerAdapter.notifyDataSetChanged();
				}
				MessageDialog.show(confirmListener.clickListener.adapter.activity, 
					"", 
					"退款申请提交成功，请耐心等待！", 
					new RefundSuccessDialogListener(this),
					null);
			} else {
				MessageDialog.show(confirmListener.clickListener.adapter.activity, 
					"", 
					response.optString("msg"), 
					new RefundFailDialogListener(this),
					null);
			}
		}
		super.onSuccess(statusCode, headers, response);
	}
}
