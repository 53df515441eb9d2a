/*
 * Dismisses the parse-failure dialog NicknameUpdateHandler shows when handling the reply throws;
 * the nickname screen stays open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class NicknameParseErrorOkListener implements MessageDialog.OkCallback {

    final NicknameUpdateHandler handler;

    NicknameParseErrorOkListener(NicknameUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
