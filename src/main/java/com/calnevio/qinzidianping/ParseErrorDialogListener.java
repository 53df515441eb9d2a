/*
 * OK callback for MessageListResponseHandler's parse-error dialog. Pressing OK dismisses the shown
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ParseErrorDialogListener implements MessageDialog.OkCallback {
    final MessageListResponseHandler handler;

    ParseErrorDialogListener(MessageListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
