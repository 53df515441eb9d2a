/*
 * Button handler that asks the binding screen to close with its result.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final BindingPhoneActivity activity;
	SubmitClickListener(BindingPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeWithResult();
	}
}
