/*
 * Hides the category group of ScenicListActivity on any touch of the view this listener is set on.
 */
package com.calnevio.qinzidianping;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {

    final ScenicListActivity activity;

    HideOnTouchListener(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.categoryGroup.getVisibility() == View.VISIBLE) {
            activity.categoryGroup.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
