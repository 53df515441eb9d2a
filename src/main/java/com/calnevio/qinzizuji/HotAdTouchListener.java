/*
 * Pauses carousel auto-play while a finger is down or moving on the ad view, and resumes it on any
 * other action.
 */
package com.calnevio.qinzizuji;

import android.view.MotionEvent;
import android.view.View;

class HotAdTouchListener implements android.view.View.OnTouchListener {
	final HotAdView view;

	HotAdTouchListener(HotAdView owner) {
		view = owner;
	}

	@Override
	public boolean onTouch(View view1, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		default:
			view.autoPlay = true;
			break;

		// 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
		case 1:
			view.autoPlay = true;
			break;

		case 0:
			view.autoPlay = false;
			break;

		case 2:
			view.autoPlay = false;
			break;
		}
		// Returning false leaves the event unconsumed, so normal touch handling continues.
		return false;
	}
}
