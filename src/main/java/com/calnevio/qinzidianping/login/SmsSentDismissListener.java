/*
 * OK callback for the dialog that shows the server's SMS refusal message; it only closes that
 * dialog.
 */
package com.calnevio.qinzidianping.login;

import cn.staray.widget.MessageDialog;

class SmsSentDismissListener implements MessageDialog.OkCallback {
	final SmsCodeHandler handler;
	SmsSentDismissListener(SmsCodeHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onOK() {
		MessageDialog.dismiss();
		
	}
}
