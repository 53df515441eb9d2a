/*
 * Applies the result of a vote request to the local comment. On an OK status and a true success
 * flag, it shows a toast, moves the vote count by one, stores the new vote state and rebinds the
 * comment list. Any other reply changes nothing before the superclass onSuccess runs.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.widget.Toast;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONObject;

class VoteHandler extends CustomJsonHttpHandler {
	final ScenicActivity activity;
	
	private final String voteState;
	private final ParentChildComment comment;
	private final int position;
	
	VoteHandler (ScenicActivity activity, Context context, 
			String voteState, ParentChildComment comment, 
			int position) {
		super(context);
		this.activity = activity;
		this.voteState = voteState;
		this.comment = comment;
		this.position = position;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		do {
			if (statusCode != AppConstants.httpOkCode)
				break;
			if (!response.optBoolean("success"))
				break;
			int vote = 0;
			if (voteState.equals("1")) {
				Toast.makeText(activity, "点赞成功！", 
						Toast.LENGTH_SHORT).show();
				// Example: voteState "1" on a comment with 5 votes gives 6 and state "1";
				// voteState "0" gives 4 and state "0".
				vote = comment.getVoteUp()+1;
				comment.setVoteState("1");
			} else {
				Toast.makeText(activity, "取消点赞成功！", 
						Toast.LENGTH_SHORT).show();
				vote = comment.getVoteUp()-1;
				comment.setVoteState("0");
			}
			comment.setVoteUp(vote);
			// Writes the comment back at its list position, then resets the adapter on the list
			// view so the new count is drawn.
			activity.comments.set(position, comment);
			activity.commentAdapter.setComments(activity.comments);
			activity.commentListView.setAdapter(activity.commentAdapter);
		} while (false);
		super.onSuccess(statusCode, headers, response);
	}
}
