/*
 * Main-thread handler that redraws the activity's image grid for each message whose what is 1, as
 * sent by the image load task; other codes are ignored.
 */
package com.calnevio.qinzidianping.publish;

import android.os.Handler;
import android.os.Message;

class PublishImageHandler extends Handler {
	
	final ActivityPublishActivity.ImageGridAdapter imageHost;
	
	PublishImageHandler(ActivityPublishActivity.ImageGridAdapter imageHost) {
		this.imageHost = imageHost;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			imageHost.activity.imageAdapter.notifyDataSetChanged();
			break;
		}
        super.handleMessage(msg);
    }
}
