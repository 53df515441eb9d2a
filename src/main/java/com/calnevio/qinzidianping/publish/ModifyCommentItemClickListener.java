/*
 * Routes taps on the modify-comment photo grid. The cell just past the loaded bitmaps hides the
 * keyboard and opens ImagePickPopupWindow. Any other cell opens PhotoActivity for a result at that
 * index, with the comment passed as the serializable "comments" extra.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ModifyCommentItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ModifyCommentActivity activity;

	ModifyCommentItemClickListener(ModifyCommentActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// With 2 bitmaps, positions 0 and 1 open the viewer and position 2, the add cell, opens
		// the popup.
		if (position == PublishUtils.bitmaps.size()) {
			View view = activity.getCurrentFocus();
			if (view != null) {
				InputMethodManager manager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			activity.new ImagePickPopupWindow(activity, activity.photoGrid);

		} else {
			Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", position);
			Bundle bundle = new Bundle();
			// PhotoActivity reads "comments" to match server images by thumb when a photo is
			// deleted.
			bundle.putSerializable("comments", activity.comment);
			intent.putExtras(bundle);

			activity.startActivityForResult(intent, 65575);
		}
	}

}
