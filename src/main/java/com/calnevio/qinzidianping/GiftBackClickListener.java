/*
 * Back button for the gift web page: it steps back in the WebView history while it can, and closes
 * the activity only when no earlier page remains.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 商城页面返回按钮监听
 *
 */
class GiftBackClickListener implements View.OnClickListener {
	final GiftActivity activity;
	
	GiftBackClickListener(GiftActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
		else {
			activity.closeActivity();
		}
	}
	
}
