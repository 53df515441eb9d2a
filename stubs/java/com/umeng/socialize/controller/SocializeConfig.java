// Stand-in for the Umeng social SDK's SocializeConfig (not served by any registry): the SSO
// handlers. The stand-in's sign-in starts no activity, so no activity result ever belongs to a
// handler.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	SocializeConfig() {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
