/*
 * Writes each selection count from ImageGridAdapter into the activity's confirm button, so three
 * selections show 完成(3).
 */
package com.calnevio.qinzidianping.publish;

class ImageGridCountListener implements
		ImageGridAdapter.ImageGridSelectionListener {
	final ImageGridActivity activity;

	ImageGridCountListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void onSelectionCountChanged(int count) {
		activity.confirmButton.setText("完成(" + count + ")");
	}

}
