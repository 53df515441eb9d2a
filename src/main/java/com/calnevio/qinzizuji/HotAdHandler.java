/*
 * Handler that advances the hot ad carousel by one page for every message, whatever the message
 * holds.
 */
package com.calnevio.qinzizuji;

import android.os.Handler;
import android.os.Message;

class HotAdHandler extends Handler {
	final HotAdView view;

	HotAdHandler(HotAdView owner) {
		view = owner;
	}

	@Override
	public void dispatchMessage(Message message) {
		view.scrollToNext();
	}
}
