/*
 * OK callback for the dialog showing the server's reset-password message; pressing OK only
 * dismisses MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ResetPasswordMessageOkListener implements MessageDialog.OnOKCallback {
	final ResetPasswordJsonHandler handler;
	
	ResetPasswordMessageOkListener(ResetPasswordJsonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
	
}
