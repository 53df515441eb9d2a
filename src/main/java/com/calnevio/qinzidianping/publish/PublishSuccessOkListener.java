/*
 * OK callback of the publish success dialog: it closes the dialog, returns RESULT_OK, finishes the
 * screen, then clears the image cache and shared PublishUtils state so a new publish starts empty.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;

import cn.staray.widget.MessageDialog;

class PublishSuccessOkListener implements MessageDialog.OkCallback {
	
	final PublishResponseHandler responseHandler;
	
	PublishSuccessOkListener(PublishResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
		responseHandler.activity.setResult(Activity.RESULT_OK);
		responseHandler.activity.finish();
		ImageFileCache.getInstance(responseHandler.activity).clearCache();
		PublishUtils.reset();
		
	}

}
