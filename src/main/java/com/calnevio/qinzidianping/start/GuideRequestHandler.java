/*
 * Response handler for the device-info post; it keeps the guide activity but overrides no response
 * callbacks.
 */
package com.calnevio.qinzidianping.start;

import com.loopj.android.http.JsonHttpResponseHandler;

class GuideRequestHandler extends JsonHttpResponseHandler {
    final GuideOldActivity activity;

    GuideRequestHandler(GuideOldActivity guideOldActivity) {
        activity = guideOldActivity;
    }
}
