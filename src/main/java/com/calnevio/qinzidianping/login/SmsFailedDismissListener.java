/*
 * OK callback for the SMS network failure dialog; it only closes the shared message dialog.
 */
package com.calnevio.qinzidianping.login;

import cn.staray.widget.MessageDialog;

class SmsFailedDismissListener implements MessageDialog.OkCallback {
	final SmsCodeHandler handler;
	SmsFailedDismissListener(SmsCodeHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onOK() {
		MessageDialog.dismiss();
		
	}
}
