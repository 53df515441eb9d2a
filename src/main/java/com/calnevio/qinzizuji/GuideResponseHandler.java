/*
 * Async HTTP response handler tied to a GuideActivity. Its callbacks receive the status code, the
 * response headers and the raw body on success or on failure.
 */
package com.calnevio.qinzizuji;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class GuideResponseHandler extends AsyncHttpResponseHandler {
	final GuideActivity activity;

	GuideResponseHandler(GuideActivity owner) {
		activity = owner;
	}

	@Override
	public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
	}

	@Override
	public void onSuccess(int i, Header aheader[], byte abyte0[]) {
	}
}
