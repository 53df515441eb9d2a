/*
 * OK callback for the dialog BindPhoneResponseHandler shows when a failed reply carries neither
 * form_msg nor msg; OK only dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BindFailDialogListener implements MessageDialog.OkCallback {
    final BindPhoneResponseHandler handler;

    BindFailDialogListener(BindPhoneResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
