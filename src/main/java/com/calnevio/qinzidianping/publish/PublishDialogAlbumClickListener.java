/*
 * Camera-popup button handler that starts the album-folder picker from the activity-publish screen
 * and then dismisses the popup.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Intent;
import android.view.View;

class PublishDialogAlbumClickListener implements View.OnClickListener {
	
	final ActivityPublishActivity.CameraPopupWindow dialogHost;
	
	PublishDialogAlbumClickListener(ActivityPublishActivity.CameraPopupWindow dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialogHost.activity, AlbumFolderActivity.class);
		dialogHost.activity.startActivity(intent);
		dialogHost.dismiss();
	}

}
