/*
 * Cancel callback for the delete-order confirmation dialog. Cancelling only dismisses the dialog,
 * so no request is sent.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class DeleteCancelDialogListener implements MessageDialog.CancelCallback {
	final DeleteClickListener clickListener;
	DeleteCancelDialogListener(DeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onCancel() {
		MessageDialog.dismiss();
	}
}
