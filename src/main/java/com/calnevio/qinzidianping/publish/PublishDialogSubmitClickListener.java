/*
 * Camera-popup button handler that calls the activity's openCamera before dismissing the popup.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class PublishDialogSubmitClickListener implements View.OnClickListener {
	
	final ActivityPublishActivity.CameraPopupWindow dialogHost;
	
	PublishDialogSubmitClickListener(ActivityPublishActivity.CameraPopupWindow dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	public void onClick(View v) {
		dialogHost.activity.openCamera();
    	dialogHost.dismiss();
	}

}
