/*
 * OK callback for the generic registration error dialog; pressing OK only closes the shared
 * message dialog.
 */
package com.calnevio.qinzidianping.login;

import cn.staray.widget.MessageDialog;

class RegisterErrorDismissListener implements MessageDialog.OkCallback {

	final RegisterHandler handler;
	RegisterErrorDismissListener(RegisterHandler handler){
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();

	}
}
