/*
 * Main-thread handler that redraws the photo grid for each message whose what is 1, as posted by
 * the image load task; other codes are ignored.
 */
package com.calnevio.qinzidianping.publish;

import android.os.Handler;
import android.os.Message;

class ParentChildImageHandler extends Handler {
	
	final ParentChildCommentPublishActivity.PhotoGridAdapter imageHost;
	
	ParentChildImageHandler(ParentChildCommentPublishActivity.PhotoGridAdapter imageHost) {
		this.imageHost = imageHost;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			imageHost.activity.photoAdapter.notifyDataSetChanged();
			break;
		}
        super.handleMessage(msg);
    }

}
