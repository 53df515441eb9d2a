/*
 * Handles the order detail reply. When the success flag is true, it hands the record object to
 * ActivityOrderInfoActivity.bindOrder and then defers to the base handler.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 处理订单详情返回
 */
class OrderInfoResponseHandler extends CustomJsonHttpHandler {
    final ActivityOrderInfoActivity activity;

    OrderInfoResponseHandler(ActivityOrderInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response != null) {
            if (response.optBoolean("success")) {
                // optJSONObject returns null when record is absent or is not an object, so
                // bindOrder can receive null.
                JSONObject order = response.optJSONObject("record");
                activity.bindOrder(order);
            }
        }
        // Runs for every reply, including null or unsuccessful ones, which get no other handling
        // here.
        super.onSuccess(statusCode, headers, response);
    }
}
