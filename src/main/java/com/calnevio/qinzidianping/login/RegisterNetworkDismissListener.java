/*
 * OK callback for the dialog shown when registration gets a non-OK HTTP status; it only closes
 * that dialog.
 */
package com.calnevio.qinzidianping.login;

import cn.staray.widget.MessageDialog;

class RegisterNetworkDismissListener implements MessageDialog.OkCallback {

	final RegisterHandler handler;
	RegisterNetworkDismissListener(RegisterHandler handler){
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();

	}
}
