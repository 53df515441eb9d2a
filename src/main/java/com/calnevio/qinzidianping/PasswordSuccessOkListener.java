/*
 * Closes the password screen once the success dialog is confirmed; unlike the other OK listeners,
 * it calls no dismiss first.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PasswordSuccessOkListener implements MessageDialog.OkCallback{
    final PasswordUpdateHandler handler;

    PasswordSuccessOkListener(PasswordUpdateHandler handler){
        this.handler = handler;
    }
    @Override
    public void onOK() {
        handler.activity.closeActivity();
    }
}
