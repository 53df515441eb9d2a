/*
 * Dismisses the shared message dialog on OK for a notice shown on the personal information screen.
 * It does nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PersonalInfoNoticeOkListener implements MessageDialog.OkCallback {

    final PersonalInformationActivity activity;

    PersonalInfoNoticeOkListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
