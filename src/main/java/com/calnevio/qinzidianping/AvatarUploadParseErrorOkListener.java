/*
 * Dismisses the shared message dialog on OK, after the avatar upload response could not be read as
 * the expected JSON fields.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class AvatarUploadParseErrorOkListener implements MessageDialog.OkCallback {

    final AvatarUploadResponseHandler handler;

    AvatarUploadParseErrorOkListener(AvatarUploadResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
