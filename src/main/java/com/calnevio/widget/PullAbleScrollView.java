package com.calnevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullAbleScrollView extends ScrollView implements Pullable {

    public PullAbleScrollView(Context context) {
        super(context);
    }

    public PullAbleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A pull-down (refresh) starts only at the top; a pull-up (load) never starts with this view
     * as its content.
     */
    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
