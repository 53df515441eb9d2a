/*
 * Fills the activity's userRanks list from the records array of a ranking reply. It then asks the
 * activity to build its score buttons and crowns from that list. Nothing is added unless the
 * status matches httpOkCode and success is true.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.UserRank;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class QinziFootRankHandler extends CustomJsonHttpHandler {
    final QinziFootActivity activity;

    QinziFootRankHandler(QinziFootActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode) {
            if (response.optBoolean("success")) {
                JSONArray rankingArray = response.optJSONArray("records");
                // Entries are appended to whatever userRanks already holds. A records array is
                // required when success is true, because a null array would throw here.
                for (int i = 0; i < rankingArray.length(); i++) {
                    JSONObject rankJson = rankingArray.optJSONObject(i);
                    activity.userRanks.add(
                            new UserRank(
                                    rankJson.optInt("user_id"),
                                    rankJson.optString("user_name"),
                                    rankJson.optString("user_avatar"),
                                    rankJson.optInt("visited_count")
                            )
                    );
                }
                // Called after the loop, so both methods see the complete list.
                activity.addScoreButtons();
                activity.addCrowns();
            }
        }
        super.onSuccess(statusCode, headers, response);
    }
}
