package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class OkDialogListener implements MessageDialog.OkCallback {
    final ActivityInfoSignUpClickListener parent;

    OkDialogListener(ActivityInfoSignUpClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOK() {
        // OK handler for the sign-up dialog. It only calls MessageDialog.dismiss().
        MessageDialog.dismiss();
    }
}
