/*
 * Dismisses the dialog GenderUpdateHandler shows when a failed reply carries its own msg text,
 * leaving the gender screen open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class GenderMsgDialogOkListener implements MessageDialog.OkCallback {

    final GenderUpdateHandler handler;

    GenderMsgDialogOkListener(GenderUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
