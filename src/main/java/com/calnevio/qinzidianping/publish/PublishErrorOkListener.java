/*
 * OK callback for a failed-publish message; it closes the dialog through the static dismiss and
 * keeps the screen open.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class PublishErrorOkListener implements MessageDialog.OkCallback {
	
	final PublishResponseHandler responseHandler;
	
	PublishErrorOkListener(PublishResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}

}
