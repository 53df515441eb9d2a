/*
 * Leaves the modify-comment page by calling the activity's exitPage.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ModifyCommentDeleteClickListener implements View.OnClickListener {
	final ModifyCommentActivity activity;

	ModifyCommentDeleteClickListener(ModifyCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.exitPage();
	}

}
