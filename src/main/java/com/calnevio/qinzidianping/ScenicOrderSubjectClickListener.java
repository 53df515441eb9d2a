/*
 * Links an order detail to its scenic screen. The listener keeps the order's JSON info and reads
 * subject_id only when tapped, so the value sent is whatever the object holds at that moment.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/**
 * Opens ScenicActivity for the order's subject, passing subject_id under the "scenic_id" key.
 */
class ScenicOrderSubjectClickListener implements View.OnClickListener
{
    private final JSONObject info;

    ScenicOrderSubjectClickListener(final ScenicOrderInfoActivity activity, final JSONObject info)
    {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(final View view)
    {
        if(info.optString("subject_id") != null)
        {
            final Intent intent = new Intent(activity, ScenicActivity.class);
            // The id goes into the Intent as a String extra, not a number.
            intent.putExtra("scenic_id", info.optString("subject_id"));
            activity.startActivity(intent);
        }
    }

    final ScenicOrderInfoActivity activity;
}
