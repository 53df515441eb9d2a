/*
 * Click handler that sends a tap on the album-folder screen's back view into the activity's own
 * back-press handling.
 */
package com.calnevio.qinzidianping.publish;

import android.annotation.SuppressLint;
import android.view.View;

class AlbumFolderBackClickListener implements View.OnClickListener {
	
	final AlbumFolderActivity activity;
	
	AlbumFolderBackClickListener(AlbumFolderActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
