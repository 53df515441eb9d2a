/*
 * Handles the JSON reply for one activity's details. When the HTTP status is OK and the success
 * flag is true, Gson maps the "record" object onto ActivityData. The result is stored in the
 * owning ActivityInfoActivity, which is then told to fill its views. When success is false and a
 * "msg" field is present, that message is shown in a dialog instead.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.ActivityData;
import com.calnevio.qinzidianping.util.AppConstants;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class ActivityDetailResponseHandler extends JsonHttpResponseHandler {
    final ActivityInfoActivity activity;

    ActivityDetailResponseHandler(ActivityInfoActivity activityInfoActivity) {
        this.activity = activityInfoActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode) {
            if (response.optBoolean("success")) {
                JSONObject jsonRecord = response.optJSONObject("record");
                if (jsonRecord != null) {
                    Gson gson = new Gson();
                    activity.activityData = gson.fromJson(
                            jsonRecord.toString(), ActivityData.class);
                    // Runs only after activityData has been assigned. A reply without a record
                    // leaves the previous data and views as they were.
                    activity.populateViews();
                }
            } else {
                if (response.has("msg")) {
                    MessageDialog.show(activity, "",
                            response.optString("msg"),
                            new DialogOkDismissListener(this), null);
                }
            }
        }
        // The base handler still receives every reply, including ones with a status other than OK.
        super.onSuccess(statusCode, headers, response);
    }
}
