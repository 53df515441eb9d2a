/*
 * Save button listener that starts the edited comment's submission through the activity's
 * submitComment.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class ModifyCommentSaveClickListener implements View.OnClickListener {
	final ModifyCommentActivity activity;

	ModifyCommentSaveClickListener(ModifyCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitComment();
	}

}
