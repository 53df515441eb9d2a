/*
 * OK callback for the dialog showing the top-level msg of a failed bind reply; pressing OK only
 * dismisses the MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BindMsgDialogListener implements MessageDialog.OkCallback {
    final BindPhoneResponseHandler handler;

    BindMsgDialogListener(BindPhoneResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
