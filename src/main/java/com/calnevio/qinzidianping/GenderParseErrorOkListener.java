/*
 * Dismisses the parse-failure dialog GenderUpdateHandler shows when reading or applying the reply
 * throws, leaving the screen open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class GenderParseErrorOkListener implements MessageDialog.OkCallback {

    final GenderUpdateHandler handler;

    GenderParseErrorOkListener(GenderUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
