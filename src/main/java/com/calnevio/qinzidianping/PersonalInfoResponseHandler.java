/*
 * Processes a JSON reply that carries a user profile and optional score changes. When success is
 * true, it shows a toast for each score rule entry and rebuilds a User from the "user" object. It
 * then overrides that User's score with the last reported total, stores it through
 * User.updateUserInfo and refreshes the button adapter. When success is false and a msg is
 * present, it shows that message in a MessageDialog. JSONException is only printed, and the base
 * onSuccess runs in every case.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.adapter.CustomButtonAdapter;
import com.calnevio.qinzidianping.login.ScoreToastUtil;
import com.calnevio.qinzidianping.model.User;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoResponseHandler extends CustomJsonHttpHandler {
    final PersonalInformationActivity activity;
    private final CustomButtonAdapter adapter;

    PersonalInfoResponseHandler(PersonalInformationActivity activity, Context context, CustomButtonAdapter adapter) {
        super(context);
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A running total returned in scores is applied to the fresh profile below before it is
        // saved.
        Integer scoreTotal = null;
        try {
            // isNull is checked first because getBoolean throws JSONException for a missing key.
            // That exception would land in the catch below and skip the whole update.
            if (!response.isNull("success") && response.getBoolean("success")) {
                if (!response.isNull("scores")) {
                    JSONArray scoresArray = response.getJSONArray("scores");
                    // If several entries carry total, the last one wins. For example, totals 10
                    // then 15 leave scoreTotal at 15.
                    for (int i = 0; i < scoresArray.length(); i++) {
                        JSONObject ruleResultJson = scoresArray.getJSONObject(i);
                        if (!ruleResultJson.isNull("total")) {
                            scoreTotal = ruleResultJson.getInt("total");
                        }
                        // A toast appears only when both rule_id and delta are present. delta is
                        // read as a string.
                        if (!ruleResultJson.isNull("rule_id") && !ruleResultJson.isNull("delta")) {
                            ScoreToastUtil.showScoreToast(activity, ruleResultJson.getString("rule_id"), ruleResultJson.getString("delta"));
                        }
                    }
                }
                // When success is true the reply must contain a user object. optJSONObject returns
                // null without one, and the next line would then throw NullPointerException, which
                // the JSONException catch does not handle.
                JSONObject jsonObject = response.optJSONObject("user");

                String address = jsonObject.optString("address");
                // The address must split on "-" into exactly three parts, for example "a-b-c".
                // Those parts are passed in order as the three address arguments of the User
                // constructor.
                String[] addressArray = address.split("-");
                if (addressArray.length != 3) {
                    // 地址格式不对时使用默认地区
                    addressArray = new String[]{"2", "46983", "65"};
                }
                // Missing fields take the opt getters' defaults: 0 for ints, false for booleans
                // and an empty string for strings. So a User is built even from a sparse object.
                User user1 = new User(
                        jsonObject.optInt("user_id"),
                        jsonObject.optString("user_name"),
                        addressArray[0],
                        addressArray[1],
                        addressArray[2],
                        jsonObject.optString("gender"),
                        jsonObject.optString("avatar"),
                        jsonObject.optString("email"),
                        jsonObject.optString("phone"),
                        jsonObject.optString("baby_birthdate"),
                        jsonObject.optString("baby_gender"),
                        jsonObject.optString("baby_state"),
                        jsonObject.optInt("level"),
                        jsonObject.optInt("yk_score"),
                        jsonObject.optInt("following_num"),
                        jsonObject.optInt("fans_num"),
                        jsonObject.optInt("notice_num"),
                        jsonObject.optInt("message_num"),
                        jsonObject.optInt("reply_num"),
                        jsonObject.optString("oauth_provider"),
                        jsonObject.optString("oauth_expires"),
                        jsonObject.optString("qq_open_id"),
                        jsonObject.optString("sina_open_id"),
                        jsonObject.optString("qq_access_token"),
                        jsonObject.optString("sina_token"),
                        jsonObject.optInt("score"),
                        jsonObject.optBoolean("top_user")
                );
                // Applied after construction, so a total reported in scores overrides whatever the
                // constructor set from the user object.
                if (scoreTotal != null) {
                    user1.setUserScore(scoreTotal);
                }
                // 更新用户信息
                User.updateUserInfo(user1);

                // Redrawn only after the stored user has been replaced, so the rows read the new
                // profile.
                adapter.notifyDataSetChanged();
            } else {
                // The null fallback tells a missing msg apart from an empty one. With no msg at
                // all, no dialog is shown.
                if (response.optString("msg", null) != null) {
                    MessageDialog.show(activity, null, response.optString("msg"), new PersonalInfoDialogDismissListener(this), null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, response);
    }
}
