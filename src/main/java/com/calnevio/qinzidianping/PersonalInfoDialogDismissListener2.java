package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * This listener only closes the shared MessageDialog. The held activity is not used in onOK.
 */
class PersonalInfoDialogDismissListener2 implements MessageDialog.OkCallback {
    final PersonalInformationActivity activity;

    PersonalInfoDialogDismissListener2(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
