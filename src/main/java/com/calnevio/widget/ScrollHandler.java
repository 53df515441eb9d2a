/*
 * Calls showNextItem for each message, moving Timer ticks onto the handler's thread, where the
 * text view may change.
 */
package com.calnevio.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final VerticalScrollTextView scrollTextView;

    ScrollHandler(VerticalScrollTextView scrollTextView) {
        this.scrollTextView = scrollTextView;
    }

    @Override
    public void dispatchMessage(Message msg) {
        this.scrollTextView.showNextItem();
    }
}
