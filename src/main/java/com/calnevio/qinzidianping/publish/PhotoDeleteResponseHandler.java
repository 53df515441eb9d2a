package com.calnevio.qinzidianping.publish;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Drops the image at position from the local list and the comment only when the reply reports
 * success. Otherwise both stay unchanged.
 */
class PhotoDeleteResponseHandler extends JsonHttpResponseHandler {
	
	final PhotoActivity activity;

	private final int position;

	PhotoDeleteResponseHandler(PhotoActivity activity, int position) {
		this.activity=activity;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (response != null && response.optBoolean("success")) {
			activity.images.remove(position);
			activity.comment.setImages(activity.images);
		}
		super.onSuccess(statusCode, headers, response);
	}
	
}
