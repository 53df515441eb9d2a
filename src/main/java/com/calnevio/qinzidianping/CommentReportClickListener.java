/*
 * Asks the user to confirm reporting a comment. The dialog's OK button hands the comment on to
 * CommentReportConfirmOk, while Cancel only dismisses the dialog through CommentReportCancel.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;

import cn.staray.widget.MessageDialog;

class CommentReportClickListener implements View.OnClickListener {
	final ScenicActivity.CommentAdapter holder;
	
	private final ParentChildComment comment;
	
	CommentReportClickListener (ScenicActivity.CommentAdapter holder, 
			ParentChildComment comment) {
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		MessageDialog.show(holder.activity, "", "您确定要举报吗？", 
				new CommentReportConfirmOk(this, comment), 
				new CommentReportCancel(this));
	}
}
