/*
 * Processes the home-data HTTP response for HomeDataModel. The body is parsed into a JSONObject,
 * and on success each section present in it is deserialized with Gson into the model, after which
 * observers are notified. A failed request, or a body without success set to true, shows the
 * model's shared dialog instead. Both outcomes first end any pull-to-refresh state. The first
 * category list received also seeds the cached since_time array that fetchHomeData reads back on
 * later requests.
 */
package com.calnevio.qinzizuji;

import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzizuji.model.Category;
import com.calnevio.qinzizuji.model.EditorRecommends;
import com.calnevio.qinzizuji.model.LatestComment;
import com.calnevio.widget.LoadingDialogHolder;
import com.calnevio.widget.PrefsHelper;
import com.calnevio.widget.PullToRefreshOrLoadLayout;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeDataResponseHandler extends BaseJsonHttpResponseHandler {

	/**
	 * The model this handler writes into directly; only handleResponse changes it.
	 */
	final HomeDataModel homeData;
	private final PullToRefreshOrLoadLayout refreshLayout;

	HomeDataResponseHandler(HomeDataModel _data, PullToRefreshOrLoadLayout _refreshLayout) {
		homeData = _data;
		refreshLayout = _refreshLayout;
	}

	@Override
	public void onFailure(int i, Header[] headers, Throwable throwable, String s,
			Object jsonObject) {
		// jsonObject is whatever parseResponse returned, and may be null.
		handleFailure(i, headers, throwable, s, (JSONObject) jsonObject);
	}

	@Override
	public void onSuccess(int i, Header[] headers, String s, Object jsonObject) {
		handleResponse(i, headers, s, (JSONObject) jsonObject);
	}

	/**
	 * The library calls this before onSuccess or onFailure; the value it returns becomes their
	 * Object argument.
	 */
	@Override
	protected Object parseResponse(String responseString, boolean isFailure) throws Throwable {
		return parseJsonObject(responseString, isFailure);
	}

	public void handleResponse(int statusCode, Header[] headers, String responseString,
			JSONObject response) {
		// Null when the fetch came from StartActivity, which has no refresh layout.
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoad();
		}
		
		// A missing or non-boolean "success" reads as false through optBoolean and takes the error
		// branch.
		if (response != null && response.optBoolean("success")) {

			if (response.has("slides")) {
				Gson gson = new Gson();
				// optString returns the nested array as JSON text, which Gson parses again with
				// the list's TypeToken.
				homeData.slides = gson.fromJson(response.optString("slides"), new HotListTypeToken(this).getType());
			}

			if (response.has("editor_recommends")) {
				Gson gson = new Gson();
				homeData.editorRecommends = gson.fromJson(response.optString("editor_recommends"), EditorRecommends.class);
			}
			
			if (response.has("categories")) {
				Gson gson = new Gson();
				homeData.categories = gson.fromJson(response.optString("categories"), new CategoryListTypeToken(this).getType());
				// The first categories seed the since_time entries that a tap on a category stamps.
				if (PrefsHelper.getString(homeData.context, "StartTime", "Category") == null) {
					JSONArray sinceTimes = new JSONArray();
					try {
						for (Category category : homeData.categories) {
							sinceTimes.put(new JSONObject().put("id", category.getId()).put("since_time", 0));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					PrefsHelper.saveString(homeData.context, "StartTime", "Category", sinceTimes.toString());
				}
			}
			
			if (response.has("navigation")) {
				Gson gson = new Gson();
				homeData.navigation = gson.fromJson(response.optString("navigation"), new NavigationListTypeToken(this).getType());
			}

			if (response.has("comments")) {
				Gson gson = new Gson();
				homeData.latestComment = gson.fromJson(response.optString("comments"), LatestComment.class);
			}

			if (response.has("activities")) {
				Gson gson = new Gson();
				homeData.activities = gson.fromJson(response.optString("activities"), new ActivitiesTypeToken(this).getType());
			}

			// Parses and stores the user. Any exception goes to a toast saying saving user data
			// failed, followed by the exception text, and the other sections are still applied.
			if (response.has("user")) {
				Gson gson = new Gson();
				try {
					JSONObject userJson = response.optJSONObject("user");
					if (userJson != null) {
						User user = gson.fromJson(userJson.toString(), User.class);
						User.saveUserInfo(User.serializeUser(user));
					}
				} catch (Exception exception){
					LoadingDialogHolder.showToast(homeData.context, "用户数据保存失败，失败原因：\n" + exception.toString());
				}
			}
			
			// Runs after every section is set, so observers see one complete snapshot.
			homeData.notifyDataChanged();
		} else {
			// Shows the server's "msg" if present, otherwise a generic message asking the user to
			// try again later.
			if (response != null && response.has("msg")) {
				HomeDataModel.dialog.setMessage(response.optString("msg"));
			} else {
				HomeDataModel.dialog.setMessage("出现一个错误，请稍后再试。");
			}
			HomeDataModel.dialog.show();
		}
	}

	/**
	 * Runs for network errors and error statuses alike. It ignores the body and always shows the
	 * connection-failure message.
	 */
	public void handleFailure(int i, Header[] headers, Throwable throwable, String s, JSONObject jsonObject) {
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoad();
		}
		
		HomeDataModel.dialog.setMessage("网络链接失败，请检查联网状态。");
		HomeDataModel.dialog.show();
	}

	/**
	 * JSONObject throws for a body that is not a JSON object. The failure flag does not change the
	 * parsing.
	 */
	protected JSONObject parseJsonObject(String s, boolean b) throws Throwable {
		return new JSONObject(s);
	}

}
