package com.calnevio.qinzidianping;

import android.content.Context;
import android.webkit.WebView;

import com.calnevio.qinzidianping.util.AppConstants;

/**
 * Shows an HTML fragment from the server (scenic detail, editor comment, activity detail and
 * booking notes) in a WebView. Relative links and images resolve against the site's address.
 */
class ShowContentInWebView {

	static void loadContent(Context context, WebView webView, String html) {
		webView.loadDataWithBaseURL(AppConstants.siteUrl, html, "text/html", "utf-8", null);
	}
}
