/*
 * OK callback for a message dialog shown from the activities list; pressing OK only dismisses the
 * shared MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ActivitiesDialogListener implements MessageDialog.OkCallback {
    final ActivitiesListActivity activity;

    ActivitiesDialogListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
