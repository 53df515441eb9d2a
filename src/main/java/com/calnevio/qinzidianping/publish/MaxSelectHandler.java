/*
 * Handles messages from the image grid screen and shows a toast about the nine-image limit.
 */
package com.calnevio.qinzidianping.publish;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {
	final ImageGridActivity activity;

	MaxSelectHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what == 0 shows the toast; other codes are ignored.
		case 0:
			Toast.makeText(this.activity, "最多选择9张图片", 400).show();
		}
	}
}
