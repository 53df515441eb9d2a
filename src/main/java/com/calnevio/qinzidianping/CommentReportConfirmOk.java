/*
 * After the report is confirmed, dismisses the dialog. A logged-in user's comment then goes to the
 * activity's deleteComment; otherwise LoginActivity is opened for a result, with the comment in
 * its extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;

import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.model.User;

import cn.staray.widget.MessageDialog;

class CommentReportConfirmOk implements MessageDialog.OkCallback {
	final CommentReportClickListener parent;
	
	private final ParentChildComment comment;
	
	CommentReportConfirmOk (CommentReportClickListener parent, 
			ParentChildComment comment) {
		this.parent = parent;
		this.comment = comment;
	}

	@Override
	public void onOK() {
		MessageDialog.dismiss();			
		// A non-null User.getUserInfo() is the logged-in test, the same one used by the vote and
		// ticket listeners.
		if (User.getUserInfo() != null) {
			parent.holder.activity.deleteComment(comment);
		} else {
			Intent intent = new Intent(parent.holder.activity, 
					LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("comments", comment);
			intent.putExtras(bundle);
			// Request code 65571 differs from the codes used by the vote and ticket login flows.
			parent.holder.activity.startActivityForResult(
					intent, 65571);
		}
	}
}
