/*
 * Feeds the order detail response to its screen. When the body reports success, the "record"
 * object is passed to showOrderInfo, and the base handler's onSuccess then runs whatever the
 * outcome.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ScenicOrderInfoResponseHandler extends CustomJsonHttpHandler
{
    ScenicOrderInfoResponseHandler(final ScenicOrderInfoActivity activity, final Context context)
    {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response)
    {
        if(response != null)
        {
            // A missing "success" reads as false, so nothing is shown.
            final boolean success = response.optBoolean("success");

            if (success)
            {
                // optJSONObject gives null when "record" is absent or not an object, so
                // showOrderInfo may receive null.
                final JSONObject record = response.optJSONObject("record");

                activity.showOrderInfo(record);
            }
        }

        super.onSuccess(statusCode, headers, response);
    }

    final ScenicOrderInfoActivity activity;
}
