/*
 * OK callback for the failure dialog of ResetPasswordJsonHandler; pressing OK only dismisses
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ResetPasswordFailOkListener implements MessageDialog.OnOKCallback {
	final ResetPasswordJsonHandler handler;
	
	ResetPasswordFailOkListener(ResetPasswordJsonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
	
}
