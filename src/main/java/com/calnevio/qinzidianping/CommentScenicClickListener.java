/*
 * On click, opens ScenicActivity for the scenic spot that the bound comment belongs to, using the
 * adapter's activity as the launching context.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;

class CommentScenicClickListener implements View.OnClickListener {
    final QinziFootActivity.CommentAdapter adapter;
    private final ParentChildComment comment;
    CommentScenicClickListener(QinziFootActivity.CommentAdapter adapter, ParentChildComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ScenicActivity.class);
        // Concatenating with "" stores the extra as a String, so the receiving screen must read
        // "scenic_id" as a String, not as a number.
        intent.putExtra("scenic_id", comment.getScenicId() + "");
        adapter.activity.startActivity(intent);
    }
}
