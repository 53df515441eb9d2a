/*
 * Fills the caller's visited and not-visited scenic lists from a successful footprints response.
 * It then asks the footprints activity to build buttons for each list in its own FlowLayout. The
 * lists and layouts come from the caller and are only added to here, not cleared. Both arrays are
 * read before any button is created.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.library.FlowLayout;
import com.calnevio.qinzidianping.model.FootPrintsScenic;
import com.calnevio.qinzidianping.util.AppConstants;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class FootPrintsResponseHandler extends CustomJsonHttpHandler {
    /**
     * Caller-owned raw list that receives a FootPrintsScenic, made of id and title, for each entry
     * of the visited array.
     */
    private final List visitedList;
    final MyFootPrintsActivity activity;
    private final FlowLayout visitedLayout;
    private final List notVisitedList;
    private final FlowLayout notVisitedLayout;
    FootPrintsResponseHandler(MyFootPrintsActivity activity, Context context, List visitedList, List notVisitedList,
                              FlowLayout visitedLayout, FlowLayout notVisitedLayout) {
        super(context);
        this.activity = activity;
        this.visitedList = visitedList;
        this.notVisitedList = notVisitedList;
        this.visitedLayout = visitedLayout;
        this.notVisitedLayout = notVisitedLayout;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode && response.optBoolean("success")) {
            // Reads visited first, then reuses the same variable for not_visited.
            JSONArray scenicArray = response.optJSONArray("visited");
            JSONObject scenic;
            for (int i = 0; i < scenicArray.length(); i++) {
                scenic = scenicArray.optJSONObject(i);
                visitedList.add(new FootPrintsScenic(scenic.optInt("id"), scenic.optString("title")));
            }
            scenicArray = response.optJSONArray("not_visited");
            for (int i = 0; i < scenicArray.length(); i++) {
                scenic = scenicArray.optJSONObject(i);
                notVisitedList.add(new FootPrintsScenic(scenic.optInt("id"), scenic.optString("title")));
            }
            // Buttons are added only after both lists are filled, each list paired with its own
            // layout.
            activity.addVisitedButtons(visitedList, visitedLayout);
            activity.addNotVisitedButtons(notVisitedList, notVisitedLayout);
        }
        super.onSuccess(statusCode, headers, response);
    }
}
