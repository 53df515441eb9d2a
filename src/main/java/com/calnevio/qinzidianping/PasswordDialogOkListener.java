/*
 * Dismisses the message dialog on OK; it holds the password activity rather than a handler and
 * uses it for nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PasswordDialogOkListener implements MessageDialog.OkCallback{
    final ModifyPasswordActivity activity;

    PasswordDialogOkListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
