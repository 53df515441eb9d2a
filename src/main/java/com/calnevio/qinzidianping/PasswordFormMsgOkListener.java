/*
 * Dismisses the dialog showing a form_msg message whose key does not name one of the password
 * fields.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PasswordFormMsgOkListener implements MessageDialog.OkCallback{
    final PasswordUpdateHandler handler;

    PasswordFormMsgOkListener(PasswordUpdateHandler handler){
        this.handler = handler;
    }
    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
