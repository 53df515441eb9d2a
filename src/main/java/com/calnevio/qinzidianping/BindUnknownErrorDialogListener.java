/*
 * OK callback for the dialog shown when the outer try of the bind reply throws; OK only dismisses
 * it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BindUnknownErrorDialogListener implements MessageDialog.OkCallback {
    final BindPhoneResponseHandler handler;

    BindUnknownErrorDialogListener(BindPhoneResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
