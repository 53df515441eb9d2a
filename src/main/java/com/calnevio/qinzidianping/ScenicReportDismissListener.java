/*
 * OK callback for the report-failure dialog built by ScenicReportHandler. Pressing OK only
 * dismisses the MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ScenicReportDismissListener implements MessageDialog.OkCallback {
    final ScenicReportHandler handler;

    ScenicReportDismissListener(ScenicReportHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
