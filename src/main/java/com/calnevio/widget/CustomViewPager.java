package com.calnevio.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that stops parents from intercepting its drags. A release with no movement is reported
 * as a single tap instead of being paged.
 */
public class CustomViewPager extends ViewPager {

    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    public CustomViewPager(Context context) {
        super(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Record the starting X and Y coords of the current touch
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // Don't let parent views eat the touch event
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Don't let parent views eat the touch event
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A release at the exact press position counts as a single tap
        if (ev.getAction() == MotionEvent.ACTION_UP
                && downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
            // The tap's UP never reaches ViewPager, and the method still returns true.
            performSingleTap();
        } else {
            // Any movement, even a fraction of a pixel, makes UP a normal paging event, because
            // exact float equality decides taps.
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void performSingleTap() {
        if (singleTouchListener != null){
            singleTouchListener.onSingleTouch();
        }
    }

    public interface SingleTouchListener {
        void onSingleTouch();
    }

    SingleTouchListener singleTouchListener;

    public void setOnSingleTouchListener(SingleTouchListener listener){
        singleTouchListener = listener;
    }
}
