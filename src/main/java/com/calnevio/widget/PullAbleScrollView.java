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
     * Both directions return false, so the pull layout never starts a pull with this view as its
     * content.
     */
    @Override
    public boolean canPullDown() {
        return false;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
