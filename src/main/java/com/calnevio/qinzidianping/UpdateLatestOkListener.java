package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class UpdateLatestOkListener implements MessageDialog.OkCallback {
    final UpdateResponseListener parent;

    UpdateLatestOkListener(UpdateResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOK() {
        // OK handler for the "already latest" dialog. It only calls MessageDialog.dismiss().
        MessageDialog.dismiss();
    }
}
