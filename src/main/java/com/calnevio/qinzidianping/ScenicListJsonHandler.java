/*
 * Appends one page of scenic spots from a JSON reply to ScenicListActivity.scenicList and
 * refreshes its adapter. Each entry of the scenics array is read field by field into a ScenicList;
 * a reply whose success is false shows its msg in a MessageDialog instead. The list view's
 * onLoadCompleteSl(false) is called on success and on failure, and ScenicListLoadListener asks for
 * the next page starting from the current list size.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ScenicListJsonHandler extends CustomJsonHttpHandler {

    final ScenicListActivity activity;

    ScenicListJsonHandler(ScenicListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        // This runs before any check, so it happens even for a non-OK status or a success flag of
        // false, matching onRequestFailed.
        activity.listView.onLoadCompleteSl(false);
        if (statusCode == AppConstants.httpOkCode) {
            // A missing success key counts as false and leads to the error dialog.
            boolean isOk = json.optBoolean("success", false);
            if (isOk) {
                JSONArray arr = json.optJSONArray("scenics");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    // Missing fields fall back to optInt's 0, optBoolean's false and optString's
                    // empty string, so a partial record still yields an entry.
                    activity.scenicList.add(new ScenicList(
                            obj.optInt("id"),
                            obj.optString("title"),
                            obj.optInt("main_class_id"),
                            obj.optInt("direct_class_id"),
                            obj.optInt("province"),
                            obj.optInt("city"),
                            obj.optInt("district"),
                            obj.optString("address"),
                            obj.optString("lat"),
                            obj.optString("lng"),
                            obj.optString("summary"),
                            obj.optString("detail"),
                            obj.optString("cover_image"),
                            obj.optString("thumb"),
                            obj.optString("reserve_info"),
                            obj.optString("recipe"),
                            obj.optString("tips"),
                            obj.optBoolean("is_abroad"),
                            obj.optInt("price"),
                            obj.optInt("original_price"),
                            obj.optString("traffic"),
                            obj.optString("phone"),
                            obj.optInt("grade"),
                            obj.optInt("editor_rating"),
                            obj.optString("editor_comment"),
                            obj.optBoolean("is_open"),
                            obj.optString("open_time"),
                            obj.optString("safe_index"),
                            obj.optString("knowledge_index"),
                            obj.optString("star1"),
                            obj.optString("star2"),
                            obj.optString("star3"),
                            obj.optString("star4"),
                            obj.optString("star5"),
                            obj.optString("age_max"),
                            obj.optString("age_min"),
                            obj.optInt("pv"),
                            obj.optInt("rank"),
                            obj.optString("state"),
                            obj.optInt("added_time"),
                            obj.optInt("pic_count"),
                            obj.optInt("comment_count"),
                            obj.optInt("tc_price"),
                            obj.optInt("has_ticket")
                    ));
                }
                // short lists are padded with placeholder entries
                if(activity.scenicList.isEmpty() || activity.scenicList.size() < 5) {
                    // The size check covers the whole accumulated list, not just this page: with 3
                    // spots the list grows to 13, and with 5 or more nothing is added. Filler rows
                    // have id -1 and empty strings, and they count in scenicList.size(), which
                    // ScenicListLoadListener passes on as its first argument (13 in this example).
                    for(int i = 0; i < 10; i++) {
                        activity.scenicList.add(new ScenicList(-1, "", -1, -1, -1, -1, -1, "", "", "", "", "", "", "", "",
                                "", "", false, -1, -1, "", "", -1, -1, "", false, "", "", "", "",
                                "", "", "", "", "", "", -1, -1, "", -1, -1, -1, 0, 0));
                    }
                }

                // The adapter is notified once after appending, whether or not filler rows were
                // added.
                activity.adapter.notifyDataSetChanged();
            } else {
                // The title is empty, and when msg is absent the dialog shows the literal text
                // null; no second callback is given.
                MessageDialog.show(
                        activity,
                        "",
                        json.optString("msg", "null"),
                        new ErrorDialogOkListener(this),
                        null
                );
            }
        }
        // super.onSuccess runs on every path, after the list or the dialog has been handled.
        super.onSuccess(statusCode, headers, json);
    }

    @Override
    protected void onRequestFailed() {
        activity.listView.onLoadCompleteSl(false);
    }
}
