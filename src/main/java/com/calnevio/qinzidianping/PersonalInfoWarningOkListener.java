/*
 * Dismisses the shared message dialog on OK for a warning on the personal information screen. It
 * does nothing else besides dismissing.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PersonalInfoWarningOkListener implements MessageDialog.OkCallback {

    final PersonalInformationActivity activity;

    PersonalInfoWarningOkListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
