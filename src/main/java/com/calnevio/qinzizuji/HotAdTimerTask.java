/*
 * On each timer tick, asks the hot ad view to send a scroll message.
 */
package com.calnevio.qinzizuji;

import java.util.TimerTask;

class HotAdTimerTask extends TimerTask {
	final HotAdView view;

	HotAdTimerTask(HotAdView owner) {
		view = owner;
	}

	@Override
	public void run() {
		view.sendScrollMessage();
	}
}
