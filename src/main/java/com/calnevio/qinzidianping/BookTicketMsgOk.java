/*
 * OK callback for the server-message dialog in BookTicketHandler; it only dismisses the shared
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BookTicketMsgOk implements MessageDialog.OkCallback {
	final BookTicketHandler handler;
	
	BookTicketMsgOk (BookTicketHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
