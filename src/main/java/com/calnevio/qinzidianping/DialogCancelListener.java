package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * Cancel handler that closes the dialog instance it was given: while it shows it is the current
 * dialog, which dismiss() closes.
 */
class DialogCancelListener implements MessageDialog.CancelCallback {
    final PhoneCallClickListener owner;

    private final MessageDialog dialog;

    DialogCancelListener(PhoneCallClickListener phoneCallClickListener,
                         MessageDialog messageDialog) {
        this.owner = phoneCallClickListener;
        this.dialog = messageDialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
