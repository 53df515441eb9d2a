/*
 * Cancel callback of a confirmation dialog that abandons the comment: it closes the dialog, clears
 * the image file cache, resets the shared picking state in PublishUtils, and finishes the
 * activity.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class ParentChildDialogExitListener implements MessageDialog.CancelCallback{
	
	final ParentChildCommentPublishActivity activity;
	
private final MessageDialog dialog;
	
	ParentChildDialogExitListener(ParentChildCommentPublishActivity activity,MessageDialog dialog){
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
