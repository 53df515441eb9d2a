// Stand-in for the Umeng social SDK's UMSsoHandler, under the name the callers use (`sso.w`): a
// platform's single sign-on handler. The stand-in signs in without leaving the app, so
// i() (addToSocialSDK) and a(requestCode, resultCode, data) (authorizeCallBack) have nothing to do.
package com.umeng.socialize.sso;

import android.content.Intent;

public class w {

	public void i() {
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
