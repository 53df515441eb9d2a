/*
 * Starts the scroll-end check when the user lifts a finger from the home scroll view.
 * ScrollCheckHandler then polls until scrolling stops.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class ScrollEndTouchListener implements View.OnTouchListener {

	final NewHomeActivity activity;
	/**
	 * The last scroll Y seen, written and compared by ScrollCheckHandler.
	 */
	int lastScrollY;
	private final int scrollCheckMessage;
	Handler scrollHandler;

	ScrollEndTouchListener(final NewHomeActivity activity) {
		this.activity = activity;
		lastScrollY = 0;
		scrollCheckMessage = -9983761;
		scrollHandler = new ScrollCheckHandler(this);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		int action = event.getAction();
		int scrollY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			Message msg = scrollHandler.obtainMessage(scrollCheckMessage,
					v);
			scrollHandler.sendMessageDelayed(msg, 5);
			break;
		}

		// Returning false leaves the touch to the view, so it still scrolls normally.
		return false;
	}
}
