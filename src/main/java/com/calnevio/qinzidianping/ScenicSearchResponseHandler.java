/*
 * Parses a scenic search response into the search activity's shared list and redraws the list
 * view. On every response it first ends the list view's load-more and refresh indicators. With an
 * OK status and a true "success" flag, it replaces or extends the list depending on the refresh
 * flag. An OK status whose flag is false shows the server's message in a dialog. Request failures
 * only end the indicators.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzidianping.util.AppConstants;

import cn.staray.widget.MessageDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 景点列表异步请求回应函数
 */
class ScenicSearchResponseHandler extends CustomJsonHttpHandler {
    final SearchActivity activity;
    private final int refresh;

    ScenicSearchResponseHandler(SearchActivity activity, Context context, int refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        // Both indicators stop before any check, so they also end when the status is not OK or the
        // body reports failure.
        activity.listView.onLoadComplete(false);
        activity.listView.onRefreshComplete();
        if (statusCode == AppConstants.httpOkCode) {
            if (json.optBoolean("success", false)) {
                // A refresh value of 1 clears the list first, so the new page replaces the old
                // results; any other value appends, as load-more paging needs.
                if (refresh == 1) {
                    activity.scenicList.clear();
                }
                JSONArray scenicJsonArray = json.optJSONArray("scenics");
                // The null check in the loop condition makes a missing or non-array "scenics"
                // field add nothing instead of throwing.
                for (int i = 0; scenicJsonArray != null && i < scenicJsonArray.length(); i++) {
                    JSONObject object = scenicJsonArray.optJSONObject(i);
                    // Missing fields fall back to the org.json opt defaults (0 for numbers, false
                    // for booleans, an empty string for text), so partial records still produce an
                    // entry. The argument order must match the ScenicList constructor exactly.
                    activity.scenicList.add(new ScenicList(object.optInt("id"), object.optString("title"),
                            object.optInt("main_class_id"), object.optInt("direct_class_id"),
                            object.optInt("province"), object.optInt("city"),
                            object.optInt("district"), object.optString("address"),
                            object.optString("lat"), object.optString("lng"),
                            object.optString("summary"), object.optString("detail"),
                            object.optString("cover_image"), object.optString("thumb"),
                            object.optString("reserve_info"), object.optString("recipe"),
                            object.optString("tips"), object.optBoolean("is_abroad"),
                            object.optInt("price"), object.optInt("original_price"),
                            object.optString("traffic"), object.optString("phone"),
                            object.optInt("grade"), object.optInt("editor_rating"),
                            object.optString("editor_comment"), object.optBoolean("is_open"),
                            object.optString("open_time"), object.optString("safe_index"),
                            object.optString("knowledge_index"), object.optString("star1"),
                            object.optString("star2"), object.optString("star3"),
                            object.optString("star4"), object.optString("star5"),
                            object.optString("age_max"), object.optString("age_min"),
                            object.optInt("pv"), object.optInt("rank"),
                            object.optString("state"), object.optInt("added_time"),
                            object.optInt("pic_count"), object.optInt("comment_count"),
                            object.optInt("tc_price"), object.optInt("has_ticket")));
                }
                // Called once after the whole batch is added, so the adapter redraws a single time
                // with the updated list.
                activity.adapter.notifyDataSetChanged();
            } else {
                // When "msg" is absent the dialog shows the literal text "null"; its OK button
                // only dismisses it.
                MessageDialog.show(activity, "", json.optString("msg", "null"), new ScenicSearchErrorOkListener(
                        this), null);
            }
        }
        // Runs for every status after this handler's own work, so the base handler sees each
        // response.
        super.onSuccess(statusCode, headers, json);
    }

    @Override
    protected void onRequestFailed() {
        // Mirrors the start of onSuccess so the indicators do not stay on after a failed request.
        activity.listView.onLoadComplete(false);
        activity.listView.onRefreshComplete();
    }
}
