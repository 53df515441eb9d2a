/*
 * Handles the server reply to the profile-completion request from ImproveInfoActivity. When the
 * reply is marked successful, it builds a User from the returned user object, applies any score
 * totals and shows score toasts. It then stores the user with User.updateUserInfo and finishes the
 * activity with RESULT_OK, passing the activity's extras back when there are any. The base
 * handler's onSuccess runs afterward on both success and failure.
 */
package com.calnevio.qinzidianping.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.User;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ImproveInfoResponseHandler extends CustomJsonHttpHandler {

    final ImproveInfoActivity activity;

    ImproveInfoResponseHandler(ImproveInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // isNull is checked first, so an absent or JSON-null success field counts as failure; then
        // the activity stays open and only the base handler runs.
        if (!response.isNull("success") && response.optBoolean("success")) {
            JSONObject data = response.optJSONObject("user");
            String division = data.optString("address");
            // The address is expected as three dash-separated parts, e.g. "a-b-c" splits into
            // three; any other count, including an empty address that splits into one part, falls
            // back to the fixed default triple.
            String[] divisions = division.split("-");
            if (divisions.length != 3) {
                divisions = new String[] { "2", "46983", "65" };
            }
            ZhugeTracker.identifyUser(activity, data);
            activity.user = new User(data.optInt("user_id"), data.optString("user_name"), divisions[0],
                    divisions[1], divisions[2], data.optString("gender"), data.optString("avatar"),
                    data.optString("email"), data.optString("phone"), data.optString("baby_birthdate"),
                    data.optString("baby_gender"), data.optString("baby_state"), data.optInt("level"),
                    data.optInt("yk_score"), data.optInt("following_num"), data.optInt("fans_num"),
                    data.optInt("notice_num"), data.optInt("message_num"), data.optInt("reply_num"),
                    data.optString("oauth_provider"), data.optString("oauth_expires"), data.optString("qq_open_id"),
                    data.optString("sina_open_id"), data.optString("qq_access_token"), data.optString("sina_token"),
                    data.optInt("score"), data.optBoolean("top_user"));

            // Each score entry may carry a total, which overwrites the user's score, and a
            // rule_id/delta pair, which shows a toast; with several totals, the last one wins.
            if (!response.isNull("scores")) {
                JSONArray scores = response.optJSONArray("scores");

                for (int i = 0; i < scores.length(); i ++) {
                    JSONObject score = scores.optJSONObject(i);

                    if (!score.isNull("total")) {
                        activity.user.setUserScore(score.optInt("total"));
                    }
                    if (!score.isNull("rule_id") && !score.isNull("delta")) {
                        ScoreToastUtil.showScoreToast(activity, score.optString("rule_id"), score.optString("delta"));
                    }
                }
            }

            // Stored only after the score loop, so the saved user carries the final total.
            User.updateUserInfo(activity.user);

            // The extras go back with RESULT_OK so whoever started the activity gets its own data
            // back.
            if (activity.extras != null) {
                Intent intent = new Intent();
                intent.putExtras(activity.extras);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
        }
        super.onSuccess(statusCode, headers, response);
    }
}
