/*
 * Leaves the parent-child comment publish page through the activity's exitPage.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ParentChildCommentDeleteListener implements View.OnClickListener {
	final ParentChildCommentPublishActivity activity;

	ParentChildCommentDeleteListener(
			ParentChildCommentPublishActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.exitPage();
	}

}
