/*
 * Popup button handler that asks the comment activity to open the camera, then dismisses the
 * image-pick popup.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ParentChildSubmitClickListener implements View.OnClickListener {
	
	final ParentChildCommentPublishActivity.ImagePickPopupWindow dialogHost;
	
	ParentChildSubmitClickListener(ParentChildCommentPublishActivity.ImagePickPopupWindow dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	public void onClick(View v) {
		dialogHost.activity.openCamera();
    	dialogHost.dismiss();
	}

}
