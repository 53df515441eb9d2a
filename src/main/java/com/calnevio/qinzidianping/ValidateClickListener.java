/*
 * Button handler that starts validation through the binding screen's validator.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ValidateClickListener implements View.OnClickListener {
	final BindingPhoneActivity activity;
	ValidateClickListener(BindingPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.validator.validate();		
	}
}
