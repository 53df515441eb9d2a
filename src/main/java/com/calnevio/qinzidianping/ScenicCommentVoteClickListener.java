/*
 * Toggles the user's vote on a comment. A logged-in user's click calls voteComment with "0" if the
 * comment's vote state is "1", and with "1" otherwise. A user who is not logged in is sent to
 * LoginActivity with the comment and its list position.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.model.User;

class ScenicCommentVoteClickListener implements View.OnClickListener {
	final ScenicActivity.CommentAdapter holder;
	
	private final ParentChildComment comment;
	private final int position;
	
	ScenicCommentVoteClickListener (ScenicActivity.CommentAdapter holder, 
			ParentChildComment comment, int position) {
		this.holder = holder;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (User.getUserInfo() != null) {
			// Any vote state other than "1" counts as not yet voted, so the click casts a vote.
			if (comment.getVoteState().equals("1")) {
				holder.activity.voteComment(comment, position, "0");
			} else {
				holder.activity.voteComment(comment, position, "1");
			}
		} else {
			Intent intent = new Intent(holder.activity, 
					LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("comments", comment);
			// The list position travels with the comment under request code 65540, which differs
			// from the report and ticket login codes.
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			holder.activity.startActivityForResult(
					intent, 
					65540);
		}
	}
}
