/*
 * Dismisses the generic failure dialog shown when a failed password reply has neither form_msg nor
 * msg.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PasswordFailOkListener implements MessageDialog.OkCallback{
    final PasswordUpdateHandler handler;

    PasswordFailOkListener(PasswordUpdateHandler handler){
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
