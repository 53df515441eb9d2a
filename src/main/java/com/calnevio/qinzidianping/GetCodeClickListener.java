/*
 * Button handler that asks the binding screen to request a verification code.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
	final BindingPhoneActivity activity;
	GetCodeClickListener(BindingPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.requestVerifyCode();
	}
}
