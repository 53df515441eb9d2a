/*
 * OK callback for the dialog that shows the server's registration message; it only closes that
 * dialog.
 */
package com.calnevio.qinzidianping.login;

import cn.staray.widget.MessageDialog;

class RegisterMsgDismissListener implements MessageDialog.OkCallback {
	final RegisterHandler handler;
	RegisterMsgDismissListener(RegisterHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onOK() {
		MessageDialog.dismiss();
		
	}
}
