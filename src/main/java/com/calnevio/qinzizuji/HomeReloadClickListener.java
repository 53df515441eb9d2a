/*
 * On any click, the listener calls the home activity's openUserPage.
 */
package com.calnevio.qinzizuji;

import android.view.View;

class HomeReloadClickListener implements android.view.View.OnClickListener {
	final HomeActivity activity;

	HomeReloadClickListener(HomeActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View view) {
		activity.openUserPage();
	}
}
