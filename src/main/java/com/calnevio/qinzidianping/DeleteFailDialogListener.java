/*
 * OK callback for the dialog that shows the server's delete error message; it only dismisses that
 * dialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class DeleteFailDialogListener implements MessageDialog.OkCallback {
	final DeleteRequestHandler requestHandler;
	DeleteFailDialogListener(DeleteRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}	
}
