/*
 * Cancel callback for a MessageDialog. Cancelling simply closes the dialog through MessageDialog's
 * static dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PreviewImageDialogListener implements MessageDialog.CancelCallback {
    final PreviewImageActivity activity;

    PreviewImageDialogListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        MessageDialog.dismiss();
    }
}
