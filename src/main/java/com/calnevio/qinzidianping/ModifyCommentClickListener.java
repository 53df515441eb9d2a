/*
 * Opens ModifyCommentActivity for one comment row. It passes the comment under the key comments
 * and the row's position, and starts the activity for a result with request code 65570, so the
 * comment activity's onActivityResult receives the outcome.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.publish.ModifyCommentActivity;

class ModifyCommentClickListener implements View.OnClickListener {
    /**
     * Row index fixed at construction and passed through unchanged as the position extra.
     */
    private final int position;
    private final ParentChildComment comment;
    final MyCommentActivity.CommentAdapter adapter;

    ModifyCommentClickListener(MyCommentActivity.CommentAdapter adapter, ParentChildComment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(adapter.activity, ModifyCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comments", comment);
        bundle.putInt("position", position);
        i.putExtras(bundle);
        adapter.activity.startActivityForResult(i, 65570);
    }
}
