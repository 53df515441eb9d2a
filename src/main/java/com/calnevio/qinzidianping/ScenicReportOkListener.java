/*
 * OK callback for the report-success dialog built by ScenicReportHandler. It just dismisses the
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ScenicReportOkListener implements MessageDialog.OkCallback {
    final ScenicReportHandler handler;

    ScenicReportOkListener(ScenicReportHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
