/*
 * OK callback for the dialog that shows the server's refund error message; it only dismisses that
 * dialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class RefundFailDialogListener implements MessageDialog.OkCallback {
	final RefundRequestHandler requestHandler;
	RefundFailDialogListener(RefundRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
