/*
 * OK callback for the comment-load error dialog in CommentsLoadHandler; it only dismisses
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class CommentsLoadErrorOk implements MessageDialog.OkCallback {
	final CommentsLoadHandler handler;
	
	CommentsLoadErrorOk (CommentsLoadHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
