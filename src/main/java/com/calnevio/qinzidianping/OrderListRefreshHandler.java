/*
 * Rebuilds the unpaid-order list from a server reply. When "success" is true it empties
 * notPaidOrders, stops that list's pull-to-refresh indicator, creates one ActivityOrder for each
 * entry of "records" and redraws the unpaid adapter. A failed request only stops the indicator and
 * leaves the rows as they were.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ActivityOrder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class OrderListRefreshHandler extends CustomJsonHttpHandler {
	final ActivityOrderListActivity activity;
	OrderListRefreshHandler(ActivityOrderListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (response != null) {
			boolean success = response.optBoolean("success");
			if (success) {
				// Clearing happens only once success is confirmed, so a reply with success false
				// keeps the current unpaid rows.
				activity.notPaidOrders.clear();
				activity.notPaidListView.onRefreshComplete();
				JSONArray orders = response.optJSONArray("records");
				// Guarding on null lets a reply without "records" end with an empty list rather
				// than an exception.
				for(int i = 0; orders != null && i < orders.length(); i++) {
					JSONObject order = orders.optJSONObject(i);
					// Any absent key takes its opt default: 0 for int fields and an empty string
					// for string fields.
					ActivityOrder o = new ActivityOrder(order.optInt("id"), order.optString("title"), order.optString("thumb"), order.optString("subject"), order.optString("subject_id"), order.optString("policy_id"), order.optString("serial_id"), order.optInt("tc_scenic_id"), order.optInt("user_id"), order.optString("booking_name"), order.optString("booking_phone"), order.optString("guest_name"), order.optInt("ticket_count"), order.optString("ticket_price"), order.optString("ticket_amount"), order.optString("prize_amount"), order.optString("payment"), order.optString("pay_status"), order.optString("ticket_time"), order.optString("ticket_time_label"), order.optString("added_time"), order.optString("refund_id"), order.optString("refund_time"), order.optString("status"), order.optString("enable_cancel"), order.optString("cover_image"));
					activity.notPaidOrders.add(o);
				}
				activity.notPaidAdapter.notifyDataSetChanged();
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	protected void onRequestFailed() {
		activity.notPaidListView.onRefreshComplete();
	}
}
