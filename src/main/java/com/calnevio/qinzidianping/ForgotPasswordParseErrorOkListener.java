/*
 * OK callback for the parse-failure dialog of ForgotPasswordJsonHandler; pressing OK only
 * dismisses MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ForgotPasswordParseErrorOkListener implements MessageDialog.OnOKCallback {
	final ForgotPasswordJsonHandler handler;
	
	ForgotPasswordParseErrorOkListener(ForgotPasswordJsonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
	
}
