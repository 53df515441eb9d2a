/*
 * JSON response handler for the web view screen. Its success callback only defers to
 * JsonHttpResponseHandler, and the stored activity is not read here.
 */
package com.calnevio.qinzidianping;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class WebViewJsonResponseHandler extends JsonHttpResponseHandler {
    final WebViewActivity activity;

    WebViewJsonResponseHandler(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        super.onSuccess(statusCode, headers, json);
    }
}
