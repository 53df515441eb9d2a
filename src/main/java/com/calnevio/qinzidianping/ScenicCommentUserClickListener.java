/*
 * Handles a tap on a comment's author in the scenic comment list by opening OtherUserActivity for
 * that comment's user, with the comment adapter's activity as the context.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;

class ScenicCommentUserClickListener implements View.OnClickListener {
	final ScenicActivity.CommentAdapter holder;
	
	private final ParentChildComment comment;
	
	ScenicCommentUserClickListener (ScenicActivity.CommentAdapter holder, 
			ParentChildComment comment) {
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.activity, 
				OtherUserActivity.class);
		// Opens the commenter's profile using the user_id read from the comment's "user" object.
		intent.putExtra("user_id", comment.getUserId());
		holder.activity.startActivity(intent);
	}
}
