/*
 * Opens ScoreRuleActivity from GiftActivity on each click with an explicit Intent, leaving
 * GiftActivity on the back stack beneath it.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class GiftScoreRuleClickListener implements View.OnClickListener {
	final GiftActivity activity;
	
	GiftScoreRuleClickListener(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ScoreRuleActivity.class);
		activity.startActivity(i);
	}
	
}
