/*
 * Touch listener on the comment scroll view. On each finger lift it posts a check message,
 * carrying the touched view, to ActivityInfoScrollCheckHandler after 5 ms. This listener and that
 * handler share scrollY, the last offset seen.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ActivityInfoActivity activity;

    /**
     * The last scroll offset seen by the check handler; it starts at 0 and is updated by the
     * handler.
     */
    int scrollY;
    private final int scrollMessageWhat;
    Handler scrollHandler;

    ScrollTouchListener(ActivityInfoActivity activityInfoActivity) {
        this.activity = activityInfoActivity;
        scrollY = 0;
        // handler 的 auto loading message
        scrollMessageWhat = -9983731;

        // The handler keeps a reference back to this listener so it can read and update scrollY
        // and re-post through scrollHandler.
        scrollHandler = new ActivityInfoScrollCheckHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Each finger lift posts a new check. The handler keeps re-posting until the
                // offset stops changing.
                scrollHandler.sendMessageDelayed(
                        scrollHandler.obtainMessage(scrollMessageWhat, v), 5);
                break;
        }
        // Returning false lets the scroll view still receive the touch and scroll normally.
        return false;// 返回false，事件侦听继续进行
    }
}
