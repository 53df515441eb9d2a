/*
 * OK callback that PersonalInfoResponseHandler builds for its error dialog. Pressing OK only calls
 * MessageDialog's static dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PersonalInfoDialogDismissListener implements MessageDialog.OkCallback {
    final PersonalInfoResponseHandler handler;
    PersonalInfoDialogDismissListener(PersonalInfoResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
