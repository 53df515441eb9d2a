/*
 * Social SDK callback for removing a third-party authorization: when the removal completes it
 * shows a short success toast on the login activity, which it reaches through the info listener
 * that created it.
 */
package com.calnevio.qinzidianping.login;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthDeleteListener implements SocializeListeners.SocializeClientListener {
	@Override
	public void onStart() {
	}

	final ThirdPartyInfoListener handler;
	@Override
	public void onComplete(int code, com.umeng.socialize.bean.SocializeEntity info) {
		Toast.makeText(handler.authListener.activity, "删除授权成功",
				Toast.LENGTH_SHORT).show();
	}
	
	AuthDeleteListener(ThirdPartyInfoListener listener) {
		this.handler = listener;
	}
}
