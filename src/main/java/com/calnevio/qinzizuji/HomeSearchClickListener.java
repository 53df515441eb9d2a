/*
 * On click, starts SearchActivity from the home activity with a plain intent that carries no
 * extras.
 */
package com.calnevio.qinzizuji;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.SearchActivity;

class HomeSearchClickListener implements android.view.View.OnClickListener {
	final HomeActivity activity;

	HomeSearchClickListener(HomeActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}
}
