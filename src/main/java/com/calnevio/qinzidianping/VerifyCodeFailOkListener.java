/*
 * OK callback for the failure dialog of VerifyCodeJsonHandler; pressing OK only dismisses
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class VerifyCodeFailOkListener implements MessageDialog.OnOKCallback {
	final VerifyCodeJsonHandler handler;
	
	VerifyCodeFailOkListener(VerifyCodeJsonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
	
}
