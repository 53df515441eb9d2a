/*
 * OK callback for the dialog shown when a booking reply lacks a record; it just dismisses
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class BookTicketNoRecordOk implements MessageDialog.OkCallback {
	final BookTicketHandler handler;
	
	BookTicketNoRecordOk (BookTicketHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
