/*
 * OK callback that holds the personal-information activity. On OK it closes the open MessageDialog
 * through the static dismiss and takes no further action.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PersonalInfoPickedImageMissingDismissListener implements MessageDialog.OkCallback {
    final PersonalInformationActivity activity;

    PersonalInfoPickedImageMissingDismissListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
