/*
 * Handles the web view screen's back button by calling the activity's closeActivity().
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * webview主界面返回按钮监听器
 *
 */
class WebViewBackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }

}
