/*
 * OK callback for the refund-submitted dialog. It only dismisses the dialog, because the row was
 * already updated when the reply arrived.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class RefundSuccessDialogListener implements MessageDialog.OkCallback {
	final RefundRequestHandler requestHandler;
	RefundSuccessDialogListener(RefundRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
