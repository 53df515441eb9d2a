/*
 * Sends each click on its view to ForgotPasswordActivity.submit, using the activity reference
 * given at construction.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final ForgotPasswordActivity activity;
	
	ForgotPasswordClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.submit();
	}
	
}
