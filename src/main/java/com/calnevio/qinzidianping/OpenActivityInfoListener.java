/*
 * Click handler that opens ActivityInfoActivity for the activity an order points to, reading
 * subject_id from the order JSON captured at construction.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class OpenActivityInfoListener implements View.OnClickListener {
    final ActivityOrderInfoActivity activity;
    private final JSONObject order;

    OpenActivityInfoListener(ActivityOrderInfoActivity activity, JSONObject order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (order.optString("subject_id") != null) {
            Intent intent = new Intent(activity, ActivityInfoActivity.class);
            // The order's subject_id travels as the activity_id extra; optString yields "" when
            // the key is missing.
            intent.putExtra("activity_id", order.optString("subject_id"));
            activity.startActivity(intent);
        }
    }
}
