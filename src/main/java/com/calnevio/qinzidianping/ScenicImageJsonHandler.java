/*
 * Appends the images from a JSON reply to ScenicImageListActivity.images and refreshes its grid
 * adapter. Each entry of the records array becomes a ScenicImage built from its id, image, thumb
 * and description fields, and super.onSuccess runs last whatever the status.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ScenicImage;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ScenicImageJsonHandler extends CustomJsonHttpHandler {

    final ScenicImageListActivity activity;

    ScenicImageJsonHandler(ScenicImageListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        // Nothing changes unless the status equals AppConstants.httpOkCode and success is true.
        if (statusCode == AppConstants.httpOkCode) {
            boolean isOk = json.optBoolean("success");
            if (isOk) {
                JSONArray imgs = json.optJSONArray("records");
                // Without a records array the adapter is not notified and the images already held
                // stay as they are.
                if (imgs != null) {
                    for (int i=0; i<imgs.length(); i++) {
                        JSONObject img = imgs.optJSONObject(i);
                        activity.images.add(new ScenicImage(
                                img.optInt("id"),
                                img.optString("image"),
                                img.optString("thumb"),
                                img.optString("description")
                        ));
                    }
                    // A single notify after the loop redraws the grid once for all the new items.
                    activity.imageAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onSuccess(statusCode, headers, json);
    }
}
