/*
 * Clears the shared autoScrollEnabled flag of ScenicListActivity while the pager it is set on is
 * pressed or dragged, and sets it again on release.
 */
package com.calnevio.qinzidianping;

import android.view.MotionEvent;
import android.view.View;

class HotOldSecondTabTouchListener implements View.OnTouchListener {

    final HotOldSecondTabHandler owner;

    HotOldSecondTabTouchListener(HotOldSecondTabHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE clear the flag; UP and every other action, such as a cancel, set it again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.activity.autoScrollEnabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                owner.activity.autoScrollEnabled = false;
                break;
            case MotionEvent.ACTION_UP:
                owner.activity.autoScrollEnabled = true;
                break;
            default:
                owner.activity.autoScrollEnabled = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still gets it and can be
        // swiped.
        return false;
    }
}
