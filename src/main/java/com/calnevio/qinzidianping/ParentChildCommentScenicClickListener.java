package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;

/**
 * Opens the scenic page that a comment in OtherUserActivity's comment list refers to. It keeps the
 * adapter for the activity and the comment the row shows.
 */
class ParentChildCommentScenicClickListener implements View.OnClickListener {

    final OtherUserActivity.CommentAdapter adapter;
    private final ParentChildComment comment;

    ParentChildCommentScenicClickListener(OtherUserActivity.CommentAdapter adapter, ParentChildComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ScenicActivity.class);
        // The id is concatenated to an empty string, so 12 is sent as "12". ScenicActivity must
        // read "scenic_id" as a String extra.
        intent.putExtra("scenic_id", "" + comment.getScenicId());
        adapter.activity.startActivity(intent);
    }
}
