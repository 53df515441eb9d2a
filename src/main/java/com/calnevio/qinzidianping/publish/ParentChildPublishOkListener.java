/*
 * OK callback of the success dialog: it closes the dialog, returns RESULT_OK, finishes the comment
 * screen, and clears the image cache and shared picking state so the next publish starts empty.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;

import cn.staray.widget.MessageDialog;

class ParentChildPublishOkListener implements MessageDialog.OkCallback {
	
	final ParentChildPublishHandler parentHandler;
	
	ParentChildPublishOkListener(ParentChildPublishHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
		parentHandler.activity.setResult(Activity.RESULT_OK);
		parentHandler.activity.finish();
		ImageFileCache.getInstance(parentHandler.activity).clearCache();
		PublishUtils.reset();
		
	}

}
