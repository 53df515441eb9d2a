/*
 * OK callback for the generic verification-code failure dialog, which appears when reading the
 * reply throws; it only dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class GetCodeExceptionDialogListener implements MessageDialog.OkCallback {
	final GetCodeResponseHandler responseHandler;
	GetCodeExceptionDialogListener(GetCodeResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
