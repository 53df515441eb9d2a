/*
 * Handler for the modify-comment photo adapter. Message 1 refreshes the activity's photo adapter
 * so newly loaded bitmaps appear; other codes do nothing here.
 */
package com.calnevio.qinzidianping.publish;

import android.os.Handler;
import android.os.Message;

class ModifyCommentUiHandler extends Handler {
	final ModifyCommentActivity.PhotoGridAdapter holder;

	ModifyCommentUiHandler(ModifyCommentActivity.PhotoGridAdapter holder) {
		this.holder = holder;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			holder.activity.photoAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}

}
