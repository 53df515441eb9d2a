/*
 * MessageDialog OK callback holding an InsertImageActivity; its onOK closes the dialog and nothing
 * more.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class InsertImageOkListener implements MessageDialog.OnOKCallback {
    final InsertImageActivity activity;

    InsertImageOkListener(InsertImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }

}
