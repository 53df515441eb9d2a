/*
 * Handles the server's text reply to a charge request from PaymentMethodActivity. onStart detaches
 * the click listeners of the three payment option layouts. onFailure reattaches the activity as
 * their listener. A valid reply's "record" is forwarded as the charge to the in-app payment entry
 * activity. Each error case shows a dialog whose OK callback only dismisses it.
 */
package com.calnevio.qinzidianping;

import android.content.ComponentName;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class PaymentChargeResponseHandler extends TextHttpResponseHandler {
    final PaymentMethodActivity activity;

    PaymentChargeResponseHandler(PaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Clearing the listeners stops a second charge request from being started while this one
        // is pending.
        activity.wxLayout.setOnClickListener(null);
        activity.cardLayout.setOnClickListener(null);
        activity.alipayLayout.setOnClickListener(null);
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JSONObject response = new JSONObject(responseString);
            // A missing "success" counts as a failure, the same as false.
            if (!response.has("success") || !response.optBoolean("success")) {
                if (response.has("msg")) {
                    MessageDialog.show(activity, "", response.optString("msg"), new PaymentFailureDialogOkListener(this), null);
                } else {
                    MessageDialog.show(activity, "", "订单信息错误，请稍后再试！", new PaymentErrorDialogOkListener(this), null);
                }
                // Returns before the charge is forwarded. This branch does not reattach the option
                // listeners.
                return;
            }
            // The record is passed on as its JSON text.
            JSONObject record = response.optJSONObject("record");
            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            // The target class name is built from the running package name, so package a.b
            // resolves to a.b.wxapi.WXPayEntryActivity.
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            // The charge goes under the extra key the payment library reads.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", record.toString());
            // The payment outcome returns to PaymentMethodActivity's onActivityResult with request
            // code 1.
            activity.startActivityForResult(intent, 1);
        } catch (JSONException e) {
            // Reached when the response text is not a JSON object. This branch does not reattach
            // the option listeners either.
            MessageDialog.show(activity, "", "订单信息错误，请稍后再试！", new PaymentParseErrorDialogOkListener(this), null);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Reattaches the three payment option listeners so the user can choose a method again
        // after a network or HTTP failure.
        activity.wxLayout.setOnClickListener(activity);
        activity.cardLayout.setOnClickListener(activity);
        activity.alipayLayout.setOnClickListener(activity);
        MessageDialog.show(activity, "", "订单信息错误，请稍后再试！", new PaymentErrorDialogOkListener(this), null);
    }
}
