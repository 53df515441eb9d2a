/*
 * Parses a successful date-list response into the activity's date list and date-to-count map, then
 * starts the activities load. The handler writes straight into the activity's shared fields.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.ActivitiesDate;
import com.calnevio.qinzidianping.util.AppConstants;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ActivitiesDateResponseHandler extends JsonHttpResponseHandler {
    final ActivitiesListActivity activity;

    ActivitiesDateResponseHandler(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Both the HTTP status and the body's success flag must pass. Otherwise no dates are added
        // and no activities are requested.
        if (statusCode == AppConstants.httpOkCode && response.optBoolean("success")) {
            JSONArray records = response.optJSONArray("records");
            for (int current = 0; current < records.length(); current++) {
                JSONObject obj = records.optJSONObject(current);
                activity.dates.add(new ActivitiesDate(obj.optString("date"), obj.optInt("count")));
                // The map keeps the count as a string, keyed by the same date text used for the
                // list entry.
                activity.dateMap.put(obj.optString("date"), obj.optString("count"));
            }
            // Runs after the loop so both date collections are filled before activities are
            // loaded.
            activity.loadActivities(0, 20, 1);
        }
        super.onSuccess(statusCode, headers, response);
    }
}
