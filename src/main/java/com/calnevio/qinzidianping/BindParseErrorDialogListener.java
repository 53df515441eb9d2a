/*
 * OK callback for the dialog shown when reading a failed bind reply throws inside its inner try;
 * OK only dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BindParseErrorDialogListener implements MessageDialog.OkCallback {
    final BindPhoneResponseHandler handler;

    BindParseErrorDialogListener(BindPhoneResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
