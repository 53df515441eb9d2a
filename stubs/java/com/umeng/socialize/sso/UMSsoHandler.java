// Stand-in for the Umeng social SDK's UMSsoHandler (not served by any registry): a platform's
// single sign-on handler. The stand-in signs in without leaving the app, so addToSocialSDK and
// authorizeCallBack have nothing to do.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
