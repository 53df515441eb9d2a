/*
 * Save button listener that starts the new parent-child comment's submission through the
 * activity's submitComment.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ParentChildCommentSaveListener implements View.OnClickListener {
	final ParentChildCommentPublishActivity activity;

	ParentChildCommentSaveListener(ParentChildCommentPublishActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitComment();
	}

}
