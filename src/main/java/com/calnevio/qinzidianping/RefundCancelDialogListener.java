/*
 * Cancel callback for the refund confirmation dialog. Cancelling only dismisses the dialog and
 * sends no refund request.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class RefundCancelDialogListener implements MessageDialog.CancelCallback {
	final RefundClickListener clickListener;
	RefundCancelDialogListener(RefundClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onCancel() {
		MessageDialog.dismiss();
	}
}
