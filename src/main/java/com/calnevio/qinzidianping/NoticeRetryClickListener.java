/*
 * A tap hands off to NoticeActivity.finishWithResult; no notice request is made here.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class NoticeRetryClickListener implements View.OnClickListener {

	final NoticeActivity activity;

	NoticeRetryClickListener(final NoticeActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(final View v) {
		activity.finishWithResult();
	}

}
