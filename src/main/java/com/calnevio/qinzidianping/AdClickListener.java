/*
 * Opens the launch ad's link on tap, then hides the full-screen ad image and makes it unclickable
 * so it no longer takes taps.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.util.AppUtils;

class AdClickListener implements View.OnClickListener {

	final NewHomeActivity activity;
	private final String url;

	AdClickListener(final NewHomeActivity activity, final String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(final View v) {
		AppUtils.handleUrlClick(activity, url);
		activity.startAdImage.setVisibility(View.GONE);
		activity.startAdImage.setClickable(false);
	}

}
