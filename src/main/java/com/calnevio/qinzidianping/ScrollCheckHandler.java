/*
 * Polls the scroll view's position after a touch ends until scrolling stops, then loads more
 * activities if it stopped at the bottom.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollCheckHandler extends Handler {

	final ScrollEndTouchListener touchListener;

	ScrollCheckHandler(ScrollEndTouchListener touchListener) {
		super();
		this.touchListener = touchListener;
	};

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		View scroller = (View) msg.obj;

		if (msg.what == -9983761) {
			// An unchanged Y means scrolling has settled. The bottom is content height minus view
			// height, for example 3000 - 1200 = 1800.
			if (touchListener.lastScrollY == scroller.getScrollY()) {
				if (touchListener.lastScrollY == touchListener.activity.homeContainer
						.getHeight()
						- touchListener.activity.homeScrollView.getHeight()) {
					touchListener.activity.loadActivities(
							touchListener.activity.activities.size(), 20, 0);
				}
			} else {
				Message responseMsg = touchListener.scrollHandler
						.obtainMessage(-9983761,
								scroller);
				// The view is still moving, so it checks again 1 ms later against the new Y.
				touchListener.scrollHandler.sendMessageDelayed(responseMsg, 1);
				touchListener.lastScrollY = scroller.getScrollY();

			}
		}
	}
}
