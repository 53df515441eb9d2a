/*
 * OK callback for a dialog on the phone binding screen; it only dismisses the dialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class VerifyDialogListener implements MessageDialog.OkCallback {
	final BindingPhoneActivity activity;
	VerifyDialogListener(BindingPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
