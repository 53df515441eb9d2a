/*
 * Builds the activity's Scenic from the scenic object of a detail reply and then binds it to the
 * views. It extends the library's plain JsonHttpResponseHandler rather than CustomJsonHttpHandler,
 * so no context is passed to a superclass constructor. A false success flag shows a toast with the
 * server message. A missing scenic object leaves the previous Scenic untouched. Failures are
 * passed straight to the parent handler.
 */
package com.calnevio.qinzidianping;

import android.widget.Toast;

import com.calnevio.qinzidianping.model.Scenic;
import com.calnevio.qinzidianping.util.AppConstants;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ScenicDetailHandler extends JsonHttpResponseHandler {
    final ScenicActivity activity;
    ScenicDetailHandler(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Replies whose status differs from httpOkCode are ignored without any toast.
        if (statusCode == AppConstants.httpOkCode) {
            if (response.optBoolean("success")) {
                JSONObject scenicJson = response.optJSONObject("scenic");
                if (scenicJson != null) {
                    // The field is replaced with a new object rather than updated, so any code
                    // still holding the old Scenic keeps seeing the old values. Absent ints become
                    // 0 and absent strings become empty. is_abroad, is_open and visited all
                    // default to false.
                    activity.scenic = new Scenic(
                            scenicJson.optInt("id"),
                            scenicJson.optInt("tongcheng_id"),
                            scenicJson.optString("title"),
                            scenicJson.optInt("main_class_id"),
                            scenicJson.optInt("direct_class_id"),
                            scenicJson.optInt("province"),
                            scenicJson.optInt("city"),
                            scenicJson.optInt("district"),
                            scenicJson.optString("address"),
                            scenicJson.optString("lat"),
                            scenicJson.optString("lng"),
                            scenicJson.optString("summary"),
                            scenicJson.optString("detail"),
                            scenicJson.optString("cover_image"),
                            scenicJson.optString("thumb"),
                            scenicJson.optString("reserve_info"),
                            scenicJson.optString("recipe"),
                            scenicJson.optBoolean("is_abroad", false),
                            scenicJson.optString("price"),
                            scenicJson.optInt("original_price"),
                            scenicJson.optString("traffic"),
                            scenicJson.optString("phone"),
                            scenicJson.optInt("grade"),
                            scenicJson.optInt("editor_rating"),
                            scenicJson.optString("editor_comment"),
                            scenicJson.optBoolean("is_open", false),
                            scenicJson.optString("open_time"),
                            scenicJson.optString("safe_index"),
                            scenicJson.optString("knowledge_index"),
                            scenicJson.optString("star1"),
                            scenicJson.optString("star2"),
                            scenicJson.optString("star3"),
                            scenicJson.optString("star4"),
                            scenicJson.optString("star5"),
                            scenicJson.optString("age_max"),
                            scenicJson.optString("age_min"),
                            scenicJson.optInt("pv"),
                            scenicJson.optInt("rank"),
                            scenicJson.optString("state"),
                            scenicJson.optInt("added_time"),
                            scenicJson.optInt("pic_count"),
                            scenicJson.optInt("comment_count"),
                            scenicJson.optInt("star"),
                            scenicJson.optBoolean("visited"),
                            scenicJson.optString("short_url"),
                            scenicJson.optInt("has_ticket")
                    );

                    // Runs only after the field has been assigned, so bindScenicData reads the new
                    // object.
                    activity.bindScenicData();
                }
            } else {
                // The fallback "null" means a reply without msg shows the literal text "null"
                // after the prefix.
                Toast.makeText(activity, "failed msg..." + response.optString("msg", "null"), Toast.LENGTH_SHORT).show();
            }
        }
        // The parent's onSuccess runs for every reply, including ones skipped by the status check.
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only delegates to the parent, so a transport failure causes no toast or view change
        // here.
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
