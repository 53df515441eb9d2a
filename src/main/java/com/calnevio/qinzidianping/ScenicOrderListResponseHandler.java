/*
 * Splits one orders response into the three tabs of the order list screen. On a successful body it
 * empties the not-paid, paid and refund lists, ends the refresh state of their list views, places
 * each record into one list by its "pay_status", and then notifies all three adapters. The lists,
 * list views and adapters all belong to the activity, so every call rebuilds them in place. On
 * failure it also ends the three refresh states before the base handler runs.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ScenicOrder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ScenicOrderListResponseHandler extends CustomJsonHttpHandler
{
    ScenicOrderListResponseHandler(final ScenicOrderListActivity activity, final Context context)
    {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response)
    {
        // A null body or a false or missing "success" leaves the lists, list views and adapters
        // untouched and goes straight to the base handler.
        if(response != null)
        {
            final boolean success = response.optBoolean("success");

            if(success)
            {
                // Clearing first makes each response replace the previous contents instead of
                // adding to them; without it a second refresh would show every order twice.
                activity.notPaidOrders.clear();
                activity.paidOrders.clear();
                activity.refundOrders.clear();

                // One request fills all three tabs, so all three refresh states end together,
                // whichever list started the refresh.
                activity.notPaidListView.onRefreshComplete();
                activity.paidListView.onRefreshComplete();
                activity.refundListView.onRefreshComplete();

                // optJSONArray gives null when "records" is absent or not an array.
                final JSONArray records = response.optJSONArray("records");

                // With no "records", the lists stay empty. This path still notifies the adapters
                // and calls the base handler before returning.
                if(records == null)
                {
                    activity.notPaidAdapter.notifyDataSetChanged();
                    activity.paidAdapter.notifyDataSetChanged();
                    activity.refundAdapter.notifyDataSetChanged();
                    super.onSuccess(statusCode, headers, response);
                    return;
                }

               // Records are added in response order, so each tab keeps the server's ordering
               // among its own orders.
               for(int i = 0; i < records.length(); ++i)
                {
                    final JSONObject obj = records.optJSONObject(i);

                    // optString gives an empty string for an absent "pay_status", which matches no
                    // branch below, so such a record is left out.
                    final String payStatus = obj.optString("pay_status");

                    if(payStatus == null)
                    {

                    }
                    else if(payStatus.equals("0") ||
                        payStatus.equals("2") ||
                        payStatus.equals("3"))
                    {
                        // All three branches build ScenicOrder from the same 25 fields in the same
                        // order, so a constructor change must be made in each. id, tc_scenic_id,
                        // user_id and ticket_count are read as ints and default to 0; the rest are
                        // strings and default to empty.
                        activity.paidOrders.add(new ScenicOrder(
                            obj.optInt("id"),
                            obj.optString("title"),
                            obj.optString("thumb"),
                            obj.optString("subject"),
                            obj.optString("subject_id"),
                            obj.optString("policy_id"),
                            obj.optString("serial_id"),
                            obj.optInt("tc_scenic_id"),
                            obj.optInt("user_id"),
                            obj.optString("booking_name"),
                            obj.optString("booking_phone"),
                            obj.optString("guest_name"),
                            obj.optInt("ticket_count"),
                            obj.optString("ticket_price"),
                            obj.optString("ticket_amount"),
                            obj.optString("prize_amount"),
                            obj.optString("payment"),
                            obj.optString("pay_status"),
                            obj.optString("ticket_time"),
                            obj.optString("ticket_time_label"),
                            obj.optString("added_time"),
                            obj.optString("refund_time"),
                            obj.optString("status"),
                            obj.optString("enable_cancel"),
                            obj.optString("cover_image")));
                    }
                    else if(payStatus.equals("1"))
                    {
                        activity.notPaidOrders.add(new ScenicOrder(
                            obj.optInt("id"),
                            obj.optString("title"),
                            obj.optString("thumb"),
                            obj.optString("subject"),
                            obj.optString("subject_id"),
                            obj.optString("policy_id"),
                            obj.optString("serial_id"),
                            obj.optInt("tc_scenic_id"),
                            obj.optInt("user_id"),
                            obj.optString("booking_name"),
                            obj.optString("booking_phone"),
                            obj.optString("guest_name"),
                            obj.optInt("ticket_count"),
                            obj.optString("ticket_price"),
                            obj.optString("ticket_amount"),
                            obj.optString("prize_amount"),
                            obj.optString("payment"),
                            obj.optString("pay_status"),
                            obj.optString("ticket_time"),
                            obj.optString("ticket_time_label"),
                            obj.optString("added_time"),
                            obj.optString("refund_time"),
                            obj.optString("status"),
                            obj.optString("enable_cancel"),
                            obj.optString("cover_image")));
                    }
                    else if(payStatus.equals("4"))
                    {
                        activity.refundOrders.add(new ScenicOrder(
                            obj.optInt("id"),
                            obj.optString("title"),
                            obj.optString("thumb"),
                            obj.optString("subject"),
                            obj.optString("subject_id"),
                            obj.optString("policy_id"),
                            obj.optString("serial_id"),
                            obj.optInt("tc_scenic_id"),
                            obj.optInt("user_id"),
                            obj.optString("booking_name"),
                            obj.optString("booking_phone"),
                            obj.optString("guest_name"),
                            obj.optInt("ticket_count"),
                            obj.optString("ticket_price"),
                            obj.optString("ticket_amount"),
                            obj.optString("prize_amount"),
                            obj.optString("payment"),
                            obj.optString("pay_status"),
                            obj.optString("ticket_time"),
                            obj.optString("ticket_time_label"),
                            obj.optString("added_time"),
                            obj.optString("refund_time"),
                            obj.optString("status"),
                            obj.optString("enable_cancel"),
                            obj.optString("cover_image")));
                    }
                }

                // Adapters are notified only after every record has been placed, so each view
                // redraws once with its final list.
                activity.notPaidAdapter.notifyDataSetChanged();
                activity.paidAdapter.notifyDataSetChanged();
                activity.refundAdapter.notifyDataSetChanged();
            }
        }

        super.onSuccess(statusCode, headers, response);
    }

    /**
     * This overload receives failures reported with a JSONObject error body.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse)
    {
        // Ending all three refresh states here stops the pull indicators after a failed request,
        // just as a successful one does.
        activity.notPaidListView.onRefreshComplete();
        activity.paidListView.onRefreshComplete();
        activity.refundListView.onRefreshComplete();

        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final ScenicOrderListActivity activity;
}
