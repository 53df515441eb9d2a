/*
 * Dismisses the dialog showing the server's msg text after a failed password change.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PasswordMsgOkListener implements MessageDialog.OkCallback{
    final PasswordUpdateHandler handler;

    PasswordMsgOkListener(PasswordUpdateHandler handler){
        this.handler = handler;
    }
    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
