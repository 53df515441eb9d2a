/*
 * OK action of the retry dialog: closes the dialog and sends the home-data request again, whose
 * handler may reopen the dialog if it fails again.
 */
package com.calnevio.qinzidianping.start;

import cn.staray.widget.MessageDialog;

class RetryListener implements MessageDialog.OkCallback {

    private final MessageDialog dialog;
    final StartOldActivity activity;

    RetryListener(StartOldActivity startOldActivity, MessageDialog messageDialog) {
        activity = startOldActivity;
        dialog = messageDialog;
    }

    @Override
    public void onOK() {
        dialog.dismiss();
        activity.fetchHomeData();
    }

}
