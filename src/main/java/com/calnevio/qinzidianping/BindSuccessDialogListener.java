/*
 * OK callback for the bind-success confirmation dialog; pressing OK only dismisses the shared
 * MessageDialog and does nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BindSuccessDialogListener implements MessageDialog.OkCallback {
    final BindPhoneResponseHandler handler;

    BindSuccessDialogListener(BindPhoneResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
