package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class UpdateWifiOkListener implements MessageDialog.OkCallback {
    final UpdateResponseListener parent;

    UpdateWifiOkListener(UpdateResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOK() {
        // OK handler for the no-wifi dialog. It only calls MessageDialog.dismiss().
        MessageDialog.dismiss();
    }
}
