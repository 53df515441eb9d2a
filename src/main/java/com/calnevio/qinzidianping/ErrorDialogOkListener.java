/*
 * Dismisses the shared MessageDialog when its OK button is pressed; ScenicListJsonHandler uses it
 * for error replies.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ErrorDialogOkListener implements MessageDialog.OkCallback {

    final ScenicListJsonHandler owner;

    ErrorDialogOkListener(ScenicListJsonHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
