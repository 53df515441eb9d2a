/*
 * Opens ScenicActivity for the scenic that a comment row belongs to.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;

class OpenCommentScenicListener implements View.OnClickListener {
    private final ParentChildComment comment;
    final MyCommentActivity.CommentAdapter adapter;

    OpenCommentScenicListener(MyCommentActivity.CommentAdapter adapter, ParentChildComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(adapter.activity, ScenicActivity.class);
        // The numeric scenic id is turned into a string by concatenation. This matches the string
        // form the footprints listeners pass under scenic_id.
        i.putExtra("scenic_id", comment.getScenicId() + "");
        adapter.activity.startActivity(i);
    }
}
