/*
 * Commits the preview's edits: the edited bitmap list, path list and count replace the shared ones
 * in PublishUtils, the cache files of deleted photos are removed, and the comment is returned with
 * RESULT_OK.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PhotoDoneClickListener implements View.OnClickListener {
	
	final PhotoActivity activity;
	
	PhotoDoneClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		PublishUtils.bitmaps = activity.bitmaps;
		PublishUtils.paths = activity.paths;
		PublishUtils.selectedCount = activity.position;
		for (int i = 0; i < activity.selectedPaths.size(); i++) {
			// Deleted names were recorded without an extension, so ".JPEG" is appended here.
			ImageFileCache.getInstance(activity).deleteFile(
					activity.selectedPaths.get(i) + ".JPEG");
		}
		Intent intent = new Intent();
		activity.extras.putSerializable("comments", activity.comment);
		intent.putExtras(activity.extras);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
