/*
 * Closes the nickname screen through closeActivity on click, without validating; validation
 * belongs to NicknameValidateClickListener.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class NicknameSubmitClickListener implements View.OnClickListener {

    final ModifyNicknameActivity activity;

    NicknameSubmitClickListener(ModifyNicknameActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.closeActivity();
    }
}
