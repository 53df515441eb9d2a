/*
 * Starts validation of the nickname form through the activity's validator when the view is
 * clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class NicknameValidateClickListener implements View.OnClickListener {

    final ModifyNicknameActivity activity;

    NicknameValidateClickListener(ModifyNicknameActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.validator.validate();
    }
}
