/*
 * Fills the paid-order list from a server reply. When "success" is true it empties paidOrders,
 * stops the pull-to-refresh indicator, builds one ActivityOrder per entry of "records" and redraws
 * the paid adapter. A failed request only stops the indicator, so the old rows stay.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ActivityOrder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class OrderListLoadHandler extends CustomJsonHttpHandler {
	final ActivityOrderListActivity activity;
	OrderListLoadHandler(ActivityOrderListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (response != null) {
			boolean success = response.optBoolean("success");
			if (success) {
				// Clearing only after success keeps the previous rows when the reply says success
				// is false.
				activity.paidOrders.clear();
				activity.paidListView.onRefreshComplete();
				JSONArray orders = response.optJSONArray("records");
				// The null check means a missing "records" array leaves the list empty instead of
				// throwing.
				for(int i = 0; orders != null && i < orders.length(); i++) {
					JSONObject order = orders.optJSONObject(i);
					// Missing keys fall back to the opt defaults: 0 for the int fields and an
					// empty string for the text fields.
					ActivityOrder o = new ActivityOrder(order.optInt("id"), order.optString("title"), order.optString("thumb"), order.optString("subject"), order.optString("subject_id"), order.optString("policy_id"), order.optString("serial_id"), order.optInt("tc_scenic_id"), order.optInt("user_id"), order.optString("booking_name"), order.optString("booking_phone"), order.optString("guest_name"), order.optInt("ticket_count"), order.optString("ticket_price"), order.optString("ticket_amount"), order.optString("prize_amount"), order.optString("payment"), order.optString("pay_status"), order.optString("ticket_time"), order.optString("ticket_time_label"), order.optString("added_time"), order.optString("refund_id"), order.optString("refund_time"), order.optString("status"), order.optString("enable_cancel"), order.optString("cover_image"));
					activity.paidOrders.add(o);
				}
				activity.paidAdapter.notifyDataSetChanged();
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	protected void onRequestFailed() {
		activity.paidListView.onRefreshComplete();
	}
}
