/*
 * Dismisses the shared message dialog on OK for a tip shown on the personal information screen. It
 * does nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PersonalInfoTipOkListener implements MessageDialog.OkCallback {

    final PersonalInformationActivity activity;

    PersonalInfoTipOkListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
