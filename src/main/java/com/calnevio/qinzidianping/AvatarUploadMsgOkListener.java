/*
 * Closes the shared message dialog on OK, after the avatar upload handler has shown the server's
 * own failure message.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class AvatarUploadMsgOkListener implements MessageDialog.OkCallback {

    final AvatarUploadResponseHandler handler;

    AvatarUploadMsgOkListener(AvatarUploadResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
