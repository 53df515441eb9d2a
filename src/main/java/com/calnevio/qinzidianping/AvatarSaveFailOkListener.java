/*
 * Dismisses the shared message dialog when its OK button is pressed, after the avatar upload
 * handler reports a failed avatar save.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class AvatarSaveFailOkListener implements MessageDialog.OkCallback {

    final AvatarUploadResponseHandler handler;

    AvatarSaveFailOkListener(AvatarUploadResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
