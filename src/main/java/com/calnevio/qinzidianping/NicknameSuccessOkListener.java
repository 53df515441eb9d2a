/*
 * After a successful nickname change, dismisses the confirmation dialog and then closes the
 * nickname screen through the handler's activity.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class NicknameSuccessOkListener implements MessageDialog.OkCallback {

    final NicknameUpdateHandler handler;

    NicknameSuccessOkListener(NicknameUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
        handler.activity.closeActivity();
    }
}
