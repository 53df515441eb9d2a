/*
 * Handles the reply to an order submission from ActivityOrderActivity. A successful reply with a
 * record becomes an ActivityOrder. A ticket amount of "0" ends in a success dialog; any other
 * amount opens PaymentMethodActivity with that order. A successful reply without a record, or an
 * unsuccessful reply, shows a dialog whose OK only dismisses it. A null response shows nothing.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ActivityOrder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单提交结果处理
 */
class OrderSubmitResponseHandler extends CustomJsonHttpHandler {
    final ActivityOrderActivity activity;

    OrderSubmitResponseHandler(ActivityOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response != null) {
            if (response.optBoolean("success")) {
                JSONObject record = response.optJSONObject("record");
                if (record != null) {
                    // Every field is read with an opt getter, so a missing key gives 0 for ints
                    // and "" for strings instead of throwing. The argument order must match the
                    // ActivityOrder constructor.
                    ActivityOrder order = new ActivityOrder(
                            record.optInt("id"),
                            record.optString("title"),
                            record.optString("thumb"),
                            record.optString("subject"),
                            record.optString("subject_id"),
                            record.optString("policy_id"),
                            record.optString("serial_id"),
                            record.optInt("tc_scenic_id"),
                            record.optInt("user_id"),
                            record.optString("booking_name"),
                            record.optString("booking_phone"),
                            record.optString("guest_name"),
                            record.optInt("ticket_count"),
                            record.optString("ticket_price"),
                            record.optString("ticket_amount"),
                            record.optString("prize_amount"),
                            record.optString("payment"),
                            record.optString("pay_status"),
                            record.optString("ticket_time"),
                            record.optString("ticket_time_label"),
                            record.optString("added_time"),
                            record.optString("refund_id"),
                            record.optString("refund_time"),
                            record.optString("status"),
                            record.optString("enable_cancel"),
                            record.optString("cover_image")
                    );
                    // This is an exact string comparison with "0", so a value such as "0.00" does
                    // not match and takes the payment branch.
                    if (order.getTicketAmount().equals("0")) {
                        // 金额为 0：无需支付
                        MessageDialog.show(activity, "提示", "支付成功！", new OrderSubmitSuccessDialogListener(this), null);
                    } else {
                        Intent intent = new Intent(activity, PaymentMethodActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole order travels as a Serializable extra under the key
                        // "activities".
                        bundle.putSerializable("activities", order);
                        intent.putExtras(bundle);
                        // The result of the payment screen returns to ActivityOrderActivity's
                        // onActivityResult with this request code.
                        activity.startActivityForResult(intent, 65574);
                    }
                } else {
                    // The success flag was true, but the record was missing or was not an object.
                    MessageDialog.show(activity, "", "未接收到数据，请稍后再试。", new OrderSubmitNoDataDialogListener(this), null);
                }
            } else {
                // When the success flag is false, the server's msg text is shown; it is blank when
                // msg is absent.
                MessageDialog.show(activity, "", response.optString("msg"), new OrderSubmitErrorDialogListener(this), null);
            }
        }
        // Called on every path, including a null response, after any dialog or navigation above
        // has been started.
        super.onSuccess(statusCode, headers, response);
    }
}
