/*
 * Dismisses the error dialog raised by PasswordUpdateHandler's outer catch; the password screen
 * stays open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PasswordExceptionOkListener implements MessageDialog.OkCallback{
    final PasswordUpdateHandler handler;

    PasswordExceptionOkListener(PasswordUpdateHandler handler){
        this.handler = handler;
    }
    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
