/*
 * Routes each click on its view to ForgotPasswordResultActivity.submit, using the activity
 * reference stored when the listener is constructed.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ForgotPasswordResultClickListener implements View.OnClickListener {
    final ForgotPasswordResultActivity activity;
    
    ForgotPasswordResultClickListener(ForgotPasswordResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View arg0) {
        activity.submit();
    }
    
}
