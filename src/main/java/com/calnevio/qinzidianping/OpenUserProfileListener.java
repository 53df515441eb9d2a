/*
 * Click handler bound to one comment in ActivityInfoActivity's comment list; it opens
 * OtherUserActivity for that comment's author, started from the adapter's activity.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ActivityInfoComment;

/**
 * 当查看评论者信息时的监听事件
 */
final class OpenUserProfileListener implements View.OnClickListener {
    final ActivityInfoActivity.CommentAdapter owner;
    private final ActivityInfoComment comment;

    OpenUserProfileListener(ActivityInfoActivity.CommentAdapter owner, ActivityInfoComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // 查看用户信息
        Intent intent = new Intent(owner.activity, OtherUserActivity.class);
        // The author's id goes into the user_id extra and is taken from the comment object
        // captured when the listener was built.
        intent.putExtra("user_id", comment.getUserId());
        owner.activity.startActivity(intent);
    }
}
