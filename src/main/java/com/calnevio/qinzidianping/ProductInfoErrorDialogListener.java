/*
 * OK callback for the dialog showing the server's msg after an unsuccessful product reply;
 * pressing OK only dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * 关闭提示
 */
final class ProductInfoErrorDialogListener implements MessageDialog.OkCallback {
    final ProductInfoResponseHandler handler;

    ProductInfoErrorDialogListener(ProductInfoResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
