/*
 * After a successful password reset, OK dismisses the dialog, opens LoginActivity and finishes the
 * handler's activity, so pressing back does not return to the reset form.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;

import com.calnevio.qinzidianping.login.LoginActivity;

import cn.staray.widget.MessageDialog;

/**
 * 更改密码成功跳转
 *
 */
class ResetPasswordSuccessOkListener implements MessageDialog.OnOKCallback {
	final ResetPasswordJsonHandler handler;
	
	ResetPasswordSuccessOkListener(ResetPasswordJsonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();
        handler.activity.startActivity(new Intent(handler.activity, LoginActivity.class));
        handler.activity.finish();
	}
	
}
