/*
 * OK callback for the generic error dialog of ForgotPasswordJsonHandler; pressing OK just closes
 * it through MessageDialog's static dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * MessageDialog确认按钮点击事件监听器
 *
 */
class ForgotPasswordErrorOkListener implements MessageDialog.OnOKCallback {
	final ForgotPasswordJsonHandler handler;
	
	ForgotPasswordErrorOkListener(ForgotPasswordJsonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
	
}
