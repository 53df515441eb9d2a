/*
 * Handles a JSON reply that lists a comment's images. When the reply has success set to true, each
 * entry of its images array becomes an ImageOld appended to activity.comment's image list, which
 * is created if absent and stored back with setImages.
 */
package com.calnevio.qinzidianping.publish;

import com.calnevio.qinzidianping.model.ImageOld;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class ModifyCommentImagesHandler extends JsonHttpResponseHandler {
	final ModifyCommentActivity activity;

	ModifyCommentImagesHandler(ModifyCommentActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int statusCode, Header[] headers,
			org.json.JSONObject response) {
		if (response != null && response.has("success")
				&& response.optBoolean("success")) {
			org.json.JSONArray images = response.optJSONArray("images");
			if (images != null) {
				List<ImageOld> imageList = activity.comment.getImages();
				if (imageList == null) {
					imageList = new ArrayList<ImageOld>();
				}
				for (int i = 0; i < images.length(); i++) {
					org.json.JSONObject image = images.optJSONObject(i);
					// Missing fields come through as 0 or an empty string, because of optInt and
					// optString.
					imageList.add(new ImageOld(image.optInt("id"), image
							.optString("image"), image.optString("thumb"),
							image.optString("description"), image
									.optInt("width"), image.optInt("height")));
				}
				activity.comment.setImages(imageList);
			}
		}
		// Runs for every reply, after any list update.
		super.onSuccess(statusCode, headers, response);
	}

}
