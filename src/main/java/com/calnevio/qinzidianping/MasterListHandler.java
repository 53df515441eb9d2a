/*
 * Turns a successful master-list reply into Master objects and appends them to MasterActivity's
 * masters list, which the activity's adapter shows. Records come from the records array, and
 * missing fields fall back to optInt's 0 or optString's empty string. Entries are only added,
 * never replaced, so each call extends the list. Nothing changes on a non-OK status or a false
 * success.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.Master;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class MasterListHandler extends CustomJsonHttpHandler {
    final  MasterActivity activity;
    MasterListHandler(MasterActivity activity, Context context){
        super(context);
        this.activity = activity;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode && response.optBoolean("success")) {
            JSONObject jsonObject;
            JSONArray result = response.optJSONArray("records");
            int count = result.length();
            for (int i = 0; i < count; i++) {
                jsonObject = result.optJSONObject(i);
                // The thirteen values are passed by position, so their order must match the Master
                // constructor's parameter order exactly.
                Master master = new Master(
                        jsonObject.optInt("id"),
                        jsonObject.optInt("user_id"),
                        jsonObject.optString("user_name"),
                        jsonObject.optString("user_avatar"),
                        jsonObject.optInt("user_score"),
                        jsonObject.optInt("vote_up"),
                        jsonObject.optInt("comment_score"),
                        jsonObject.optInt("comment_count"),
                        jsonObject.optInt("user_rank"),
                        jsonObject.optString("rank_range"),
                        jsonObject.optString("year"),
                        jsonObject.optInt("range_value"),
                        jsonObject.optInt("added_time")
                );
                activity.masters.add(master);
                // The adapter is notified once per record inside the loop, so a reply with 20
                // records signals a change 20 times.
                activity.adapter.notifyDataSetChanged();
            }
        }
        super.onSuccess(statusCode, headers, response);
    }
}
