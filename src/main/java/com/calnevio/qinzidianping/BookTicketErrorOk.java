/*
 * OK callback for the encoding-failure dialog in BookTicketHandler; it only dismisses the shared
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BookTicketErrorOk implements MessageDialog.OkCallback {
	final BookTicketHandler handler;
	
	BookTicketErrorOk (BookTicketHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
