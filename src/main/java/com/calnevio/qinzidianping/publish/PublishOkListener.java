/*
 * OK callback that only closes the shown MessageDialog through its static dismiss, leaving the
 * activity open.
 */
package com.calnevio.qinzidianping.publish;

import cn.staray.widget.MessageDialog;

class PublishOkListener implements MessageDialog.OkCallback {
	
	final ActivityPublishActivity activity;
	
	PublishOkListener(ActivityPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}

}
