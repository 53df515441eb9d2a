/*
 * Appends album image records from the response to the other-user screen's albumImages and
 * refreshes its adapter. Each record becomes a ScenicImage of id, image, thumb and description.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.ScenicImage;
import com.calnevio.qinzidianping.util.AppConstants;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UserScenicImagesHandler extends JsonHttpResponseHandler {

	final OtherUserActivity activity;

	UserScenicImagesHandler(OtherUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Records are added only for the OK status code with success true. A missing records array
		// leaves both the list and the adapter untouched.
		if (statusCode == AppConstants.httpOkCode
				&& response.optBoolean("success")) {

			JSONArray record = response.optJSONArray("records");

			if (record != null) {
				// The list is appended to and never cleared here, so repeated loads accumulate.
				for (int i = 0; i < record.length(); i++) {
					JSONObject object = record.optJSONObject(i);
					activity.albumImages.add(new ScenicImage(object
							.optInt("id"), object.optString("image"), object
							.optString("thumb"), object
							.optString("description")));
				}
				activity.albumAdapter.notifyDataSetChanged();
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {

		super.onFailure(statusCode, headers, responseString, throwable);

	}
}
