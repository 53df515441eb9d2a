/*
 * Dismisses the dialog showing the server's msg text after a failed nickname update; the nickname
 * screen stays open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class NicknameMsgOkListener implements MessageDialog.OkCallback {

    final NicknameUpdateHandler handler;

    NicknameMsgOkListener(NicknameUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
