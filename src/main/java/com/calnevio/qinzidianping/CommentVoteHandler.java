/*
 * Handles the server's reply to a like or unlike request. When the status equals
 * AppConstants.httpOkCode and success is true, it shows a toast, moves the comment's local like
 * count by one, records the new vote state and refreshes the comment adapter. If success is false,
 * it shows the server's msg in a toast instead. The base onSuccess runs afterwards in every case.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.widget.Toast;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentVoteHandler extends CustomJsonHttpHandler {
    final QinziFootActivity activity;
    private final String voteState;
    private final ParentChildComment comment;

    CommentVoteHandler(QinziFootActivity activity, Context context, String voteState, ParentChildComment comment) {
        super(context);
        this.activity = activity;
        this.voteState = voteState;
        this.comment = comment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode) {
            if (response.optBoolean("success")) {
                int voteUp;
                // voteState is the value that was requested, not the previous one. "1" means a
                // like was sent, so the count rises. Any other value is treated as an unlike.
                if (voteState.equals("1")) {
                    Toast.makeText(activity, "点赞成功！", Toast.LENGTH_SHORT).show();
                    voteUp = comment.getVoteUp() + 1;
                    comment.setVoteState("1");
                } else {
                    Toast.makeText(activity, "取消点赞成功！", Toast.LENGTH_SHORT).show();
                    // Example: a count of 5 becomes 4 after a successful unlike.
                    voteUp = comment.getVoteUp() - 1;
                    comment.setVoteState("0");
                }
                // Only the in-memory comment changes, and notifyDataSetChanged below redraws the
                // rows from it.
                comment.setVoteUp(voteUp);  // 修改本地的点赞总数
                activity.commentAdapter.notifyDataSetChanged();
            } else {
                // A missing msg falls back to "", which gives an empty toast.
                String msg = response.optString("msg", "");
                Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
            }

        }
        super.onSuccess(statusCode, headers, response);
    }
}
