/*
 * Dismisses the shared message dialog on OK for an alert raised on the personal information
 * screen. It does nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PersonalInfoAlertOkListener implements MessageDialog.OkCallback {

    final PersonalInformationActivity activity;

    PersonalInfoAlertOkListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
