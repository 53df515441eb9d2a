/*
 * Toggles a like on one comment. For a logged-in user it asks the activity to vote "0" or "1",
 * chosen from the comment's current vote state. A guest is sent to LoginActivity with the comment
 * and its list position bundled as extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.model.User;

class CommentVoteClickListener implements View.OnClickListener {
    final QinziFootActivity.CommentAdapter adapter;
    private final ParentChildComment comment;
    private final int position;
    CommentVoteClickListener(QinziFootActivity.CommentAdapter adapter, ParentChildComment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (User.getUserInfo() != null) {  // 用户已登陆
            // Only the exact string "1" counts as already voted, and that case sends "0". Any
            // other state, such as "0", sends "1". A null state would throw NullPointerException
            // here.
            if (comment.getVoteState().equals("1")) {  // 用户已赞过，点击则取消点赞
                adapter.activity.voteComment(comment, position, "0");
            } else {
                adapter.activity.voteComment(comment, position, "1");
            }
        } else { // 用户未登陆，提示用户先登录
            Intent intent = new Intent(adapter.activity, LoginActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("comments", comment);
            b.putInt("position", position);
            intent.putExtras(b);
            // The activity's onActivityResult receives request code 65540 for this login
            // round-trip, so changing the code here means changing it there too.
            adapter.activity.startActivityForResult(intent, 65540);
        }
    }
}
