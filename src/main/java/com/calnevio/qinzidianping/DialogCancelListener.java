package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * Cancel handler that closes the exact dialog instance it was given, not the shared dialog that
 * dismissMessage() closes.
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
