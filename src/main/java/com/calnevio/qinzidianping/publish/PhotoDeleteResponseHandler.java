package com.calnevio.qinzidianping.publish;

import com.calnevio.qinzidianping.model.ImageOld;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Drops the image from the local list and the comment only when the reply reports success.
 * Otherwise both stay unchanged.
 */
class PhotoDeleteResponseHandler extends JsonHttpResponseHandler {
	
	final PhotoActivity activity;

	private final ImageOld image;

	PhotoDeleteResponseHandler(PhotoActivity activity, ImageOld image) {
		this.activity=activity;
		this.image = image;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (response != null && response.optBoolean("success")) {
			activity.images.remove(image);
			activity.comment.setImages(activity.images);
		}
		super.onSuccess(statusCode, headers, response);
	}
	
}
