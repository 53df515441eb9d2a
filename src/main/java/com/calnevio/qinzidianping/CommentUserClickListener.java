/*
 * On click, opens OtherUserActivity for the author of the bound comment, launched from the
 * adapter's activity.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;

class CommentUserClickListener implements View.OnClickListener {
    final QinziFootActivity.CommentAdapter adapter;
    private final ParentChildComment comment;

    CommentUserClickListener(QinziFootActivity.CommentAdapter adapter, ParentChildComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, OtherUserActivity.class);
        // Unlike the scenic id, the user id is passed with its own type rather than as a String,
        // so the receiver must use the matching getter.
        intent.putExtra("user_id", comment.getUserId());
        adapter.activity.startActivity(intent);
    }
}
