/*
 * Camera choice in the modify-comment image popup: asks the popup's activity to open the camera,
 * then dismisses the popup.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ModifyCommentPickerConfirmListener implements View.OnClickListener {
	final ModifyCommentActivity.ImagePickPopupWindow dialog;

	ModifyCommentPickerConfirmListener(
			ModifyCommentActivity.ImagePickPopupWindow dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.activity.openCamera();
		dialog.dismiss();
	}
}
