/*
 * Starts validation of the three password fields through the activity's validator when the view is
 * clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class PasswordValidateClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;
    PasswordValidateClickListener(ModifyPasswordActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.validator.validate();
    }
}
