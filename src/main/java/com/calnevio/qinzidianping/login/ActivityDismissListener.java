/*
 * Dialog OK callback for the login screen that closes the current message dialog through the
 * static MessageDialog.dismiss call.
 */
package com.calnevio.qinzidianping.login;

import cn.staray.widget.MessageDialog;

class ActivityDismissListener implements MessageDialog.OkCallback{
	final LoginActivity activity;
	ActivityDismissListener (LoginActivity act){
		activity = act;
	}
	@Override
	public void onOK() {
		MessageDialog.dismiss();
	}
}
