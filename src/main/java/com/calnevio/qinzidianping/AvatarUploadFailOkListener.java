/*
 * Closes the shared message dialog on OK, for the generic avatar upload failure message shown when
 * the server gives no reason.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class AvatarUploadFailOkListener implements MessageDialog.OkCallback {

    final AvatarUploadResponseHandler handler;

    AvatarUploadFailOkListener(AvatarUploadResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
