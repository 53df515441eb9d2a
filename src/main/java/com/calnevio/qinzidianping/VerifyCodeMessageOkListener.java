/*
 * OK callback for the dialog showing the server message from VerifyCodeJsonHandler; pressing OK
 * only dismisses MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class VerifyCodeMessageOkListener implements MessageDialog.OnOKCallback {
	final VerifyCodeJsonHandler handler;
	
	VerifyCodeMessageOkListener(VerifyCodeJsonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
	
}
