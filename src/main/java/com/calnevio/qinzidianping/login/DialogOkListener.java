/*
 * OK callback for the login error dialog; it only dismisses the dialog and leaves the login screen
 * open so the user can retry.
 */
package com.calnevio.qinzidianping.login;

import cn.staray.widget.MessageDialog;

class DialogOkListener implements MessageDialog.OkCallback {

    final LoginActivity activity;

    DialogOkListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
