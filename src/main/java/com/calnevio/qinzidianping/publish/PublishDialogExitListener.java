/*
 * Cancel callback of the activity-publish confirmation dialog that discards the draft: it closes
 * the dialog, clears the image cache and shared PublishUtils state, and finishes the screen.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class PublishDialogExitListener implements MessageDialog.CancelCallback{
	
	final ActivityPublishActivity activity;
	
private final MessageDialog dialog;
	
	PublishDialogExitListener(ActivityPublishActivity activity,MessageDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		ImageFileCache.getInstance(activity).clearCache();
		PublishUtils.reset();
		activity.finish();
	}

}
