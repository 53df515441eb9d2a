/*
 * Appends album images from a successful server response to the personal album activity's image
 * list and refreshes its adapter. It shares that list with AlbumItemClickListener, which reads it
 * when an item is tapped. Afterwards it passes the response on to CustomJsonHttpHandler.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ScenicImage;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class AlbumResponseHandler extends CustomJsonHttpHandler {
    final MyPersonalAlbumActivity activity;

    AlbumResponseHandler(MyPersonalAlbumActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode && response.optBoolean("success")) {
            JSONArray array = response.optJSONArray("records");
            // A missing records array skips both the appends and the adapter refresh.
            if (array != null) {
                JSONObject item;
                for (int index = 0; index < array.length(); index++) {
                    item = array.optJSONObject(index);
                    // Images are appended without clearing, so repeated loads accumulate. Each
                    // record supplies the id, full image, thumbnail and description.
                    activity.images.add(new ScenicImage(item.optInt("id"), item.optString("image"),
                            item.optString("thumb"), item.optString("description")));
                }
                activity.imageAdapter.notifyDataSetChanged();
            }
        }
        super.onSuccess(statusCode, headers, response);
    }
}
