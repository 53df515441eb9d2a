/*
 * Cancel action of the retry dialog: closes the dialog, finishes the start activity and then ends
 * the whole process with exit status 0.
 */
package com.calnevio.qinzidianping.start;

import cn.staray.widget.MessageDialog;

class ExitListener implements MessageDialog.CancelCallback {

    final StartOldActivity activity;

    private final MessageDialog dialog;

    ExitListener(StartOldActivity startOldActivity, MessageDialog messageDialog) {
        activity = startOldActivity;
        dialog = messageDialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.finish();
        System.exit(0);
    }

}
