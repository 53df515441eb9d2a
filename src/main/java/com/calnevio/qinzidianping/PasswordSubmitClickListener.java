/*
 * Closes the password screen through closeActivity on click, without validating;
 * PasswordValidateClickListener does that.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class PasswordSubmitClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;
    PasswordSubmitClickListener(ModifyPasswordActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.closeActivity();
    }
}
