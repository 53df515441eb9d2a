/*
 * Timer task that, on each run, asks the VerticalScrollTextView to post a scroll message.
 */
package com.calnevio.widget;

import java.util.TimerTask;

class ScrollTask extends TimerTask {
    final VerticalScrollTextView scrollTextView;

    ScrollTask(VerticalScrollTextView scrollTextView) {
        this.scrollTextView = scrollTextView;
    }

    @Override
    public void run() {
        this.scrollTextView.sendScrollMessage();
    }
}
