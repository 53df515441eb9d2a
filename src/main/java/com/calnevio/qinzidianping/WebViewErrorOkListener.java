package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class WebViewErrorOkListener implements MessageDialog.OkCallback {
    final WebViewActivity.OrderSuccessWebViewClient adapter;

    WebViewErrorOkListener(WebViewActivity.OrderSuccessWebViewClient adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOK() {
        // OK handler for the web view error dialog. It only calls MessageDialog.dismiss().
        MessageDialog.dismiss();
    }
}
