/*
 * OK callback tied to a ForgotPasswordResultActivity; pressing OK only dismisses MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ForgotPasswordResultDialogOkListener implements MessageDialog.OnOKCallback {
	final ForgotPasswordResultActivity activity;
	
	ForgotPasswordResultDialogOkListener(ForgotPasswordResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
	
}
