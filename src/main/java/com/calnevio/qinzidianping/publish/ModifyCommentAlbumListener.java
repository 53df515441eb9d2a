/*
 * Album choice in the modify-comment image popup: opens AlbumFolderActivity from the popup's
 * activity, then dismisses the popup.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Intent;
import android.view.View;

class ModifyCommentAlbumListener implements View.OnClickListener {
	final ModifyCommentActivity.ImagePickPopupWindow dialog;

	ModifyCommentAlbumListener(ModifyCommentActivity.ImagePickPopupWindow dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity, AlbumFolderActivity.class);
		dialog.activity.startActivity(intent);
		dialog.dismiss();
	}

}
