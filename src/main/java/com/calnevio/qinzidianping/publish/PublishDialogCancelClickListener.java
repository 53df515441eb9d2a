/*
 * Cancel button handler for the camera popup; it only dismisses the popup and changes no picked
 * images.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class PublishDialogCancelClickListener implements View.OnClickListener {
	
	final ActivityPublishActivity.CameraPopupWindow dialogHost;
	
	PublishDialogCancelClickListener(ActivityPublishActivity.CameraPopupWindow dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	public void onClick(View v) {
		dialogHost.dismiss();
	}

}
