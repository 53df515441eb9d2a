// Stand-in for the Umeng social SDK's SocializeConfig (not served by any registry):
// a(handler) is setSsoHandler and a(requestCode) getSsoHandler. The stand-in's sign-in starts no
// activity, so no activity result ever belongs to a handler.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.w;

public class SocializeConfig {

	SocializeConfig() {
	}

	public void a(w handler) {
	}

	public w a(int requestCode) {
		return null;
	}
}
