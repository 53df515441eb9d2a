/*
 * OK callback that finishes ActivityOrderInfoActivity directly, instead of only dismissing the
 * dialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class OrderInfoDialogFinishListener implements MessageDialog.OkCallback {
    final ActivityOrderInfoActivity activity;

    OrderInfoDialogFinishListener(ActivityOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        activity.finish();
    }
}
