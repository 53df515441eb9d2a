/*
 * OK callback for the comment screen's confirmation dialog; it only closes the dialog, so the user
 * stays on the screen and their input is kept.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class ParentChildDialogOkListener implements MessageDialog.OkCallback{
	final ParentChildCommentPublishActivity activity;
	private final MessageDialog dialog;
	
	ParentChildDialogOkListener(ParentChildCommentPublishActivity activity,MessageDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onOK() {
		dialog.dismiss();
	}

}
