/*
 * Runs the activity's validator on each click of its view; activity.validator must be set before
 * the first click.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ForgotPasswordResultValidateListener implements View.OnClickListener {
    final ForgotPasswordResultActivity activity;
    
    ForgotPasswordResultValidateListener(ForgotPasswordResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View arg0) {
        activity.validator.validate();
    }
    
}
