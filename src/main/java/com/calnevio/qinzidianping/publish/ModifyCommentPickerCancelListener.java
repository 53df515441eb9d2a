/*
 * Cancel button of the modify-comment image popup; it only dismisses the popup.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ModifyCommentPickerCancelListener implements View.OnClickListener {
	final ModifyCommentActivity.ImagePickPopupWindow dialog;

	ModifyCommentPickerCancelListener(
			ModifyCommentActivity.ImagePickPopupWindow dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

}
