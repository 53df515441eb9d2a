/*
 * Handles the server reply to a registration request. A successful reply with user data is parsed
 * into a User, the user is identified to analytics, and any score changes are shown as toasts. The
 * user is then saved on the activity, and the activity starts the info completion screen for a
 * result. Failures open a message dialog showing the server's message or a generic retry text,
 * each with its own dismiss callback. The base handler always runs last.
 */
package com.calnevio.qinzidianping.login;

import android.content.Context;
import android.content.Intent;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.AppConstants;
import cn.staray.widget.MessageDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends CustomJsonHttpHandler {

	final LoginActivity activity;
    RegisterHandler(LoginActivity act, Context context){
    	super(context);
    	activity = act;
    }
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Non-OK status codes skip parsing and show the network-style error dialog below.
		if (statusCode == AppConstants.httpOkCode) {
			if (response.optBoolean("success")) {
				// A successful reply without a data object falls through silently: no user is
				// saved and no dialog is shown.
				if (!response.isNull("data")) {
					try {
						JSONObject userJson = response.getJSONObject("data");
						// The address is expected as three dash-separated parts, e.g. "a-b-c"
						// becomes three parts. "a-b" gives only two, so the fixed default triple
						// replaces it, and the indexes 0 to 2 below always exist.
						String[] addrs = userJson.getString("address").split(
								"-");
						if (addrs.length != 3) {
							addrs = new String[] { "2", "46983", "65" };
						}

						// identifyUser only sends the user when user_id, user_name and avatar are
						// all present, so this call may do nothing.
						ZhugeTracker.identifyUser(activity, userJson);
						ZhugeTracker.trackEvent(activity, "注册", "方式", "手机");
						User user = new User(userJson
								.optInt("user_id"), userJson
								.optString("user_name"), addrs[0], addrs[1],
								addrs[2], userJson.optString("gender"),
								userJson.optString("avatar"), userJson
										.optString("email"), userJson
										.optString("phone"), userJson
										.optString("baby_birthdate"),
								userJson.optString("baby_gender"), userJson
										.optString("baby_state"), userJson
										.optInt("level"), userJson
										.optInt("yk_score"), userJson
										.optInt("following_num"), userJson
										.optInt("fans_num"), userJson
										.optInt("notice_num"), userJson
										.optInt("message_num"), userJson
										.optInt("reply_num"), userJson
										.optString("oauth_provider"),
								userJson.optString("oauth_expires"), userJson
										.optString("qq_open_id"), userJson
										.optString("sina_open_id"), userJson
										.optString("qq_access_token"),
								userJson.optString("sina_token"), userJson
										.optInt("score"), userJson
										.optBoolean("top_user"));

						// 积分展示
						if (!response.isNull("scores")) {
							// Each score entry may update the stored total and may show its own
							// toast. When several entries carry a total, the last one wins.
							JSONArray scoreJsons = response
									.getJSONArray("scores");
							JSONObject scoreJson = null;
							for (int i = 0; i < scoreJsons.length(); i++) {
								scoreJson = scoreJsons.getJSONObject(i);
								if (!scoreJson.isNull("total")) {
									user.setUserScore(scoreJson.getInt("total"));
								}
								// A toast is shown only when both the rule id and the delta are
								// present. The rule id selects the label text in ScoreToastUtil.
								if (!scoreJson.isNull("rule_id")
										&& !scoreJson.isNull("delta")) {
									ScoreToastUtil.showScoreToast(activity,
											scoreJson.getString("rule_id"),
											scoreJson.getString("delta"));
								}
							}
						}

						// The user is saved before the next screen starts, so that screen sees the
						// new account.
						activity.saveUser(user);
						Intent intent = new Intent(activity,
								ImproveInfoActivity.class);
						activity.startActivityForResult(intent, 65544);
					} catch (JSONException e) {
						e.printStackTrace();
						MessageDialog.show(activity, "", "注册出错，请稍后再试",
								new RegisterErrorDismissListener(this), null);
					}
				}
			} else {
				// The server's own message is preferred when the reply says it was not successful.
				if (response.has("msg")) {
					MessageDialog.show(activity, "", response.optString("msg"),
							new RegisterMsgDismissListener(this), null);
				} else {
					MessageDialog.show(activity, "", "注册出错，请稍后再试",
							new RegisterErrorDismissListener(this), null);
				}
			}
		} else {
			MessageDialog.show(activity, "", "注册出错，请稍后再试",
					new RegisterNetworkDismissListener(this), null);
		}
		super.onSuccess(statusCode, headers, response);
	}
}
