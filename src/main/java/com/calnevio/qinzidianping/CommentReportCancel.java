/*
 * Cancel callback of the report-confirmation dialog; it dismisses the dialog and leaves the
 * comment untouched.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class CommentReportCancel implements MessageDialog.CancelCallback {
	final CommentReportClickListener parent;
	
	CommentReportCancel (CommentReportClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onCancel() {
		MessageDialog.dismiss();
	}
}
