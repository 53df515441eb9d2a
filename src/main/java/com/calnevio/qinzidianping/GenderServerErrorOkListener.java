/*
 * Dismisses the generic server-error dialog shown when a failed gender reply carries no msg text;
 * the screen stays open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class GenderServerErrorOkListener implements MessageDialog.OkCallback {

    final GenderUpdateHandler handler;

    GenderServerErrorOkListener(GenderUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
