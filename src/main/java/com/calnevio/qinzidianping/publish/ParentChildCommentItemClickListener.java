/*
 * Routes taps on the parent-child comment photo grid. The cell at index
 * PublishUtils.bitmaps.size(), just past the photos, hides the soft keyboard and opens
 * ImagePickPopupWindow over the grid. Any other cell opens PhotoActivity with that index as "ID".
 */
package com.calnevio.qinzidianping.publish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ParentChildCommentItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ParentChildCommentPublishActivity activity;

	ParentChildCommentItemClickListener(
			ParentChildCommentPublishActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// With 2 bitmaps, positions 0 and 1 open the viewer at that page and position 2 opens the
		// picker popup.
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
			activity.startActivity(intent);
		}
	}

}
