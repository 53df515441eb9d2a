/*
 * OK callback for the failed-publish message dialog: it closes the dialog through the static
 * dismiss and keeps the screen open.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class ParentChildPublishErrorListener implements MessageDialog.OkCallback {
	
	final ParentChildPublishHandler parentHandler;
	
	ParentChildPublishErrorListener(ParentChildPublishHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}

}
