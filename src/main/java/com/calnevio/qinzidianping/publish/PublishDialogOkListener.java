/*
 * OK callback of the activity-publish confirmation dialog; it only closes the dialog and leaves
 * the screen and its input as they are.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class PublishDialogOkListener implements MessageDialog.OkCallback{
	final ActivityPublishActivity activity;
	private final MessageDialog dialog;
	
	PublishDialogOkListener(ActivityPublishActivity activity,MessageDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onOK() {
		dialog.dismiss();
	}

}
