/*
 * OK callback for the dialog showing a form_msg entry whose key is not a known binding field; OK
 * only dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BindFormMsgDialogListener implements MessageDialog.OkCallback {
    final BindPhoneResponseHandler handler;

    BindFormMsgDialogListener(BindPhoneResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
