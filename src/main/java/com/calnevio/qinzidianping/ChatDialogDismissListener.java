/*
 * Closes the ChatActivity photo popup it was built with whenever the view it listens to is
 * clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 关闭ChatActivity弹窗的点击事件监听器
 *
 */
class ChatDialogDismissListener implements View.OnClickListener {
	final ChatActivity.PhotoPopup dialog;
	
	ChatDialogDismissListener(ChatActivity.PhotoPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
