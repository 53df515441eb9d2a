/*
 * Sends a prepared message to its splash handler when run; StartOldActivity posts this runnable
 * with a two-second delay so the next splash check happens later.
 */
package com.calnevio.qinzidianping.start;

import android.os.Message;

class DelayedSendRunnable implements Runnable {
    final StartOldActivity activity;
    private final StartOldActivity.SplashHandler handler;
    private final Message message;

    DelayedSendRunnable(StartOldActivity startOldActivity, StartOldActivity.SplashHandler splashHandler,
                        Message msg) {
        activity = startOldActivity;
        handler = splashHandler;
        message = msg;
    }

    @Override
    public void run() {
        handler.sendMessage(message);
    }

}
