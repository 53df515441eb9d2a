/*
 * On confirm, copies the selected paths from the grid adapter into the shared PublishUtils.paths
 * list, clears the first-run flag and closes the activity.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ConfirmClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		List<String> checkedUrls = new ArrayList();
		// Order follows the iteration order of selectedPaths.
		for (String url : this.activity.gridAdapter.selectedPaths.values()) {
			checkedUrls.add(url);
		}

		if (PublishUtils.firstRun) {
			PublishUtils.firstRun = false;
		}

		for (int i = 0; i < checkedUrls.size(); i++) {
			// Caps the shared list at 9 entries in total, so extra selections are silently
			// dropped.
			if (PublishUtils.paths.size() < 9)
				PublishUtils.paths.add((String) checkedUrls.get(i));
		}
		this.activity.finish();
	}
}
