/*
 * On click, the guide activity reports activation and then version, and finishes with a result
 * code of -1.
 */
package com.calnevio.qinzizuji;

import android.view.View;

class GuideFinishClickListener implements android.view.View.OnClickListener {
	final GuideActivity activity;

	GuideFinishClickListener(GuideActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View view) {
		activity.reportActivation();
		activity.reportVersion();
		// -1 is Activity.RESULT_OK, so whoever started the guide sees a successful result.
		activity.setResult(-1);
		activity.finish();
	}
}
