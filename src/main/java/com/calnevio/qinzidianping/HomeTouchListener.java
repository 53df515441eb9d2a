/*
 * Pauses the home screen's ad auto-scroll while a finger is down or moving on the view, and
 * resumes it on release or any other action. It does this by setting the activity's shared
 * adAutoScroll flag.
 */
package com.calnevio.qinzidianping;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
    final NewHomeActivity activity;

    HomeTouchListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.adAutoScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                activity.adAutoScroll = true;
                break;
            case MotionEvent.ACTION_MOVE:
                activity.adAutoScroll = false;
                break;
            default:
                activity.adAutoScroll = true;
                break;
        }
        // Returning false leaves the touch unconsumed, so the view still receives it for its own
        // handling.
        return false;
    }
}
