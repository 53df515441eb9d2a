/*
 * OK callback for a dialog shown over InsertImageActivity; pressing OK only dismisses
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class InsertImageDialogOkListener implements MessageDialog.OnOKCallback {
    final InsertImageActivity activity;

    InsertImageDialogOkListener(InsertImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }

}
