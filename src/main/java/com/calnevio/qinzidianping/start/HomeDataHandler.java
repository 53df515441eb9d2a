/*
 * Routes the home-data response into StartOldActivity. Each known array in the response is parsed
 * into the activity's extras only when it is present. The user object then decides the login
 * state, and either branch ends in decideNextIntent, which lets the polling splash handler move
 * on. All three failure overloads open the retry dialog instead, and launched stays unchanged, so
 * the splash keeps rescheduling itself.
 */
package com.calnevio.qinzidianping.start;

import com.calnevio.qinzidianping.util.AppConstants;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HomeDataHandler extends JsonHttpResponseHandler {
    final StartOldActivity activity;

    HomeDataHandler(StartOldActivity startOldActivity) {
        activity = startOldActivity;
    }

    @Override
    public void onSuccess(int elapsedMS, Header[] headers,
                          JSONObject response) {
        JSONArray hotsJson = response.optJSONArray("hots");
        if (hotsJson != null) {
            activity.parseHots(hotsJson);
        }

        JSONArray hotActivitiesJson = response.optJSONArray("hot_activities");
        if (hotActivitiesJson != null) {
            activity.parseHotActivities(hotActivitiesJson);
        }

        JSONArray editorRecommendsJson = response.optJSONArray("editor_recommends");
        if (editorRecommendsJson != null) {
            activity.parseEditorRecommends(editorRecommendsJson);
        }

        JSONArray categoriesJson = response.optJSONArray(AppConstants.categoriesKey);
        if (categoriesJson != null) {
            activity.parseCategories(categoriesJson);
        }

        // This runs after the arrays, so extras already hold the parsed lists when the next intent
        // is chosen. A present user is saved and marks login success; if it is absent, login is
        // treated as failed.
        JSONObject userJson = response.optJSONObject("user");
        if (userJson != null) {
            activity.saveUserFromJson(userJson);
        } else {
            activity.onLoginFailed();
        }
        super.onSuccess(elapsedMS, headers, response);
    }

    /**
     * Each failure form (a plain string body, a JSON object or a JSON array) gets the same retry
     * dialog; retrying calls fetchHomeData again.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        activity.showRetryDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        activity.showRetryDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONArray errorResponse) {
        activity.showRetryDialog();
    }
}
