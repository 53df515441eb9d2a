/*
 * Dismisses the shared message dialog on OK for a warning shown on the personal information
 * screen. It does nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PersonalInfoWarnOkListener implements MessageDialog.OkCallback {

    final PersonalInformationActivity activity;

    PersonalInfoWarnOkListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
