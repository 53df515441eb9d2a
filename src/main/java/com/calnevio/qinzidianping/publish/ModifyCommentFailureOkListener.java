/*
 * OK callback for the failure message after a comment edit. It only closes the dialog and does not
 * finish the activity.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class ModifyCommentFailureOkListener implements MessageDialog.OkCallback {
	final ModifyCommentSubmitHandler handler;

	ModifyCommentFailureOkListener(ModifyCommentSubmitHandler handler) {
		this.handler = handler;
	}

	public void onOK() {
		MessageDialog.dismiss();
	}

}
