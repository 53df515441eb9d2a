/*
 * OK callback for a message dialog raised from ActivityDetailResponseHandler; pressing OK only
 * closes the dialog through MessageDialog's static dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * Dialog 确定后的隐藏事件
 */
final class DialogOkDismissListener implements MessageDialog.OkCallback {
    final ActivityDetailResponseHandler owner;

    DialogOkDismissListener(ActivityDetailResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
