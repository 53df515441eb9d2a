package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class AvatarUploadSuccessOkListener implements MessageDialog.OkCallback {

    final AvatarUploadResponseHandler handler;

    AvatarUploadSuccessOkListener(AvatarUploadResponseHandler handler) {
        this.handler = handler;
    }

    /**
     * Confirms a successful upload; OK only dismisses the dialog.
     */
    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
