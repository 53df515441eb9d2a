/*
 * OK callback for the dialog that shows the server's verification-code error message; it only
 * dismisses the dialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class GetCodeErrorDialogListener implements MessageDialog.OkCallback {
	final GetCodeResponseHandler responseHandler;
	GetCodeErrorDialogListener(GetCodeResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
