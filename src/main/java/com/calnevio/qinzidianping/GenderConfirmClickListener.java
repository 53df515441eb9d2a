/*
 * Closes the gender screen through the activity's closeActivity whenever its view is clicked, with
 * no further checks.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class GenderConfirmClickListener implements View.OnClickListener {
    final ModifyGenderActivity activity;
    GenderConfirmClickListener(ModifyGenderActivity activity){
        this.activity = activity;
    }
    public void onClick(View view) {
        activity.closeActivity();
    }
}
