package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class UpdateTimeoutOkListener implements MessageDialog.OkCallback {
    final UpdateResponseListener parent;

    UpdateTimeoutOkListener(UpdateResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOK() {
        // OK handler for the timeout dialog. It only calls MessageDialog.dismiss().
        MessageDialog.dismiss();
    }
}
