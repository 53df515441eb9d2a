/*
 * Routes each click on its view to ForgotPasswordResultActivity.sendCode, through the activity
 * reference stored when the listener is built.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ForgotPasswordResultActionListener implements View.OnClickListener {
    final ForgotPasswordResultActivity activity;

    ForgotPasswordResultActionListener(ForgotPasswordResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.sendCode();
    }

}
