/*
 * Dismisses the server-error dialog that NoticeListHandler shows when its response has neither
 * success nor a message.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class NoticeErrorDialogListener implements MessageDialog.OkCallback {

	final NoticeListHandler noticeHandler;

	NoticeErrorDialogListener(final NoticeListHandler noticeHandler) {
		this.noticeHandler = noticeHandler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}

}
