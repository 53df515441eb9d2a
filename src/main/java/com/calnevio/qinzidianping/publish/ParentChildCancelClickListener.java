/*
 * Cancel button handler for the image-pick popup: it only dismisses the popup, leaving the picked
 * images and the activity as they are.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ParentChildCancelClickListener implements View.OnClickListener {
	
	final ParentChildCommentPublishActivity.ImagePickPopupWindow dialogHost;
	
	ParentChildCancelClickListener(ParentChildCommentPublishActivity.ImagePickPopupWindow dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	public void onClick(View v) {
		dialogHost.dismiss();
	}

}
