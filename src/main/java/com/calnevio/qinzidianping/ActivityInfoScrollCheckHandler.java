/*
 * Decides, after a finger lift, whether the comment scroll view has come to rest at its bottom. It
 * compares the view's current scroll offset with the one ScrollTouchListener recorded. While the
 * two differ the view is still moving, so it stores the new offset and checks again shortly after.
 * Once they match at the bottom, it asks the activity for more comments.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ActivityInfoScrollCheckHandler extends Handler {
    final ScrollTouchListener owner;

    ActivityInfoScrollCheckHandler(ScrollTouchListener scrollTouchListener) {
        this.owner = scrollTouchListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The view to check arrives as the message object, posted by ScrollTouchListener.
        View viewTemp = (View) msg.obj;
        // message code posted by ScrollTouchListener
        if (msg.what == -9983731) {
            if (owner.scrollY == viewTemp.getScrollY()) {
                // 此时的距离和记录下的距离相同
                if (owner.scrollY == owner.activity.scrollViewLinearLayout.getHeight()
                        - owner.activity.scrollView.getHeight()) {
                    // Reached only at the bottom, where the offset equals the content height minus
                    // the viewport height. For example, 2400 px of content in an 800 px view stops
                    // at 1600. It then requests 20 comments, starting at the count already loaded.
                    owner.activity.loadComments(owner.activity.comments.size(),
                            20, 0);
                }
            } else {
                // Re-posts the same view 1 ms later and records the current offset for that next
                // comparison.
                owner.scrollHandler.sendMessageDelayed(
                        owner.scrollHandler.obtainMessage(-9983731, viewTemp), 1);
                owner.scrollY = viewTemp.getScrollY();
            }
        }
    }
}
