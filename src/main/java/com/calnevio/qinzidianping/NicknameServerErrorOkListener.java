/*
 * Dismisses the generic server-error dialog shown when a failed nickname reply has neither
 * form_msg nor msg.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class NicknameServerErrorOkListener implements MessageDialog.OkCallback {

    final NicknameUpdateHandler handler;

    NicknameServerErrorOkListener(NicknameUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
