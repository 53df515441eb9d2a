/*
 * Popup button handler that starts the album-folder picker from the comment-publish activity and
 * then dismisses the popup.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Intent;
import android.view.View;

class ParentChildAlbumClickListener implements View.OnClickListener {
	
	final ParentChildCommentPublishActivity.ImagePickPopupWindow dialogHost;
	
	ParentChildAlbumClickListener(ParentChildCommentPublishActivity.ImagePickPopupWindow dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialogHost.activity, AlbumFolderActivity.class);
		dialogHost.activity.startActivity(intent);
		// The popup closes only after the picker has been requested through its activity
		// reference.
		dialogHost.dismiss();
	}

}
