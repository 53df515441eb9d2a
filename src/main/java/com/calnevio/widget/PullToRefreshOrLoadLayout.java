/*
 * Lets the user drag down on a scrollable content view to trigger onRefresh, or drag up to trigger
 * onLoad, showing a header image above it and a footer image below it. dispatchTouchEvent turns
 * finger movement, damped by dragFactor, into pullDownDistance or pullUpDistance and moves through
 * the STATE_ constants. onLayout shifts the header and footer by those distances while the content
 * stays in place. After release, RefreshTimer ticks every 5 ms on a Timer thread and
 * RefreshHandler eases the distance back to zero, parking it at the threshold while refreshing or
 * loading. finishRefresh or finishLoad lets it retract fully.
 */
package com.calnevio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Children must come in this order: index 0 is the content, which must implement Pullable; index 1
 * is the header ImageView; index 2 is the footer ImageView. They are cast without checks.
 */
public class PullToRefreshOrLoadLayout extends RelativeLayout {

    public interface OnRefreshLoadListener {
        public void onRefresh(PullToRefreshOrLoadLayout pullToRefreshLayout);
        public void onLoad(PullToRefreshOrLoadLayout pullToRefreshLayout);
    }

    private OnRefreshLoadListener refreshListener;
    public static final int STATE_NONE = 0;
    public static final int STATE_PULL_DOWN_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_PULL_UP_READY = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_RESET = 5;

    /**
     * Holds one of the STATE_ constants. It is assigned only in setState, so entering REFRESHING
     * or LOADING always starts the spinner.
     */
    int state = STATE_NONE;

    /**
     * Kept within 0 to the measured height, and pullUpDistance within minus the measured height to
     * 0. The move clamps and RefreshHandler's clamp at zero enforce these ranges.
     */
    public float pullDownDistance = 0;
    float pullUpDistance = 0;
    /**
     * A release past this distance arms a refresh or load. While one runs, RefreshHandler parks
     * the offset here.
     */
    float refreshThreshold = 120;
    float loadThreshold = 120;

    /**
     * The number of pixels retracted per timer tick; RefreshHandler recomputes it on every tick.
     */
    public float scrollStep = 8;
    private boolean childrenBound = false;
    /**
     * Set when the user drags during a refresh or load. While true, RefreshHandler does not park
     * at the threshold and lets the offset return to zero.
     */
    boolean holdingAtTarget = false;
    /**
     * Set to -1 after a pointer goes down or up, so the next MOVE only updates downY and the jump
     * between fingers is not counted.
     */
    private int multiTouchFlag;
    /**
     * Finger movement is divided by this value. It starts at 2 and is recomputed on each MOVE from
     * how far the view is pulled.
     */
    private float dragFactor = 2;

    /**
     * Per-gesture flags. Pushing a pull back through zero blocks that direction for the rest of
     * the gesture; ACTION_DOWN, or a MOVE in which neither pull applies, clears the block.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    private View contentView;
    private ImageView headerImage;
    private ImageView footerImage;
    private RotateAnimation rotateAnimation;

    RefreshTimer refreshTimer;

    private float downY;
    private Handler handler = new RefreshHandler(this);

    public PullToRefreshOrLoadLayout(Context context) {
        super(context, null);
        // Skipped in the layout editor preview, which leaves refreshTimer null; the attach and
        // detach hooks check for that.
        if (!isInEditMode()) {
            init(context);
        }
    }
    public PullToRefreshOrLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public PullToRefreshOrLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(final Context context) {
        refreshTimer = new RefreshTimer(handler);
        // Spins about the image centre, one turn every 1500 ms, repeating until finishRefresh or
        // finishLoad clears it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener refreshListener){
        this.refreshListener = refreshListener;
    }

    /**
     * Moving to RESET takes the state out of REFRESHING, so the restarted timer no longer parks at
     * the threshold and retracts the header to zero.
     */
    public void finishRefresh() {
        headerImage.clearAnimation();
        setState(STATE_RESET);
        startRefreshTimer();
    }

    public void finishLoad() {
        footerImage.clearAnimation();
        setState(STATE_RESET);
        startRefreshTimer();
    }

    public boolean isRefreshingOrLoading(){
        return state == STATE_REFRESHING || state == STATE_LOADING;
    }

    private void resetDragFlags () {
        canPullDown = true;
        canPullUp = true;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masked actions make a second finger arrive as POINTER_DOWN or POINTER_UP rather than as
        // an unknown action.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A new touch halts any spring-back in progress so that the finger alone controls
                // the offset.
                refreshTimer.stop();
                multiTouchFlag = 0;
                resetDragFlags();
                break;

            case MotionEvent.ACTION_UP:
                // holdingAtTarget is cleared only on a release past the threshold, so the handler
                // parks again. After a release short of it, a drag made during a refresh leaves
                // the flag true and the header retracts fully.
                if (pullDownDistance > refreshThreshold || -pullUpDistance > loadThreshold){
                    holdingAtTarget = false;
                }
                // The listener fires only when the release happens in a READY state; a release in
                // NONE just springs back.
                if (state == STATE_PULL_DOWN_READY) {

                    setState(STATE_REFRESHING);
                    if(refreshListener != null){
                        refreshListener.onRefresh(this);
                    }
                }
                else if(state == STATE_PULL_UP_READY){
                    setState(STATE_LOADING);
                    if(refreshListener != null){
                        refreshListener.onLoad(this);
                    }
                }
                // Every release restarts the timer, which then retracts the offset or parks it at
                // the threshold.
                startRefreshTimer();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // ignore the next move after a pointer change
                multiTouchFlag = -1;
                break;
            case MotionEvent.ACTION_MOVE:

                if (multiTouchFlag == 0) {
                    if (pullDownDistance > 0 || (((Pullable) contentView).canPullDown()
                            && canPullDown && state != STATE_LOADING)) {
                        // Adds only the movement since the previous MOVE, because downY is updated
                        // after each one. For example, with dragFactor 2, a 40 px finger move adds
                        // 20 px.
                        pullDownDistance += (ev.getY() - downY) / dragFactor;
                        // Pushing back above the starting point ends this pull-down and allows a
                        // pull-up within the same gesture.
                        if (pullDownDistance < 0) {
                            pullDownDistance = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        if (pullDownDistance > getMeasuredHeight()) {
                            pullDownDistance = getMeasuredHeight();
                        }
                        if (state == STATE_REFRESHING) {
                            // 正在刷新的时候触摸移动
                            holdingAtTarget = true;
                        }
                    } else if (pullUpDistance < 0 || (((Pullable) contentView).canPullUp()
                            && canPullUp && state != STATE_REFRESHING)) {
                        pullUpDistance += (ev.getY() - downY) / dragFactor;
                        if (pullUpDistance > 0) {
                            pullUpDistance = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpDistance < -getMeasuredHeight()) {
                            pullUpDistance = -getMeasuredHeight();
                        }
                        if (state == STATE_LOADING) {
                            // 正在加载的时候触摸移动
                            holdingAtTarget = true;
                        }
                    } else {
                        resetDragFlags();
                    }
                } else {
                    // Skips the first move after a pointer change. downY is still updated below,
                    // so the next delta starts from the new finger.
                    multiTouchFlag = 0;
                }
                // The dragFactor formula below grows with the total pull. For a height of 1000 it
                // is 2 at 0 px; at 500 px it is 2 + 2·tan(π/4) = 4, and it rises without bound as
                // the pull nears the full height.
                downY = ev.getY();
                // 根据拖动距离改变比例，拉得越远阻力越大
                dragFactor = 2 + (float) (4 / 2 * Math.tan(Math.PI / 2
                        / getMeasuredHeight() * (pullDownDistance + Math.abs(pullUpDistance))));
                if (pullDownDistance > 0 || pullUpDistance < 0) {
                    requestLayout();
                }
                // With threshold 120, a pull-down reaching 130 from NONE becomes PULL_DOWN_READY,
                // and sliding back to 110 returns it to NONE. RESET also drops to NONE at or under
                // the threshold so a new pull can arm. REFRESHING is never changed here.
                if (pullDownDistance > 0) {
                    if (pullDownDistance <= refreshThreshold
                            && (state == STATE_PULL_DOWN_READY || state == STATE_RESET)) {
                        setState(STATE_NONE);
                    }
                    if (pullDownDistance >= refreshThreshold && state == STATE_NONE) {
                        setState(STATE_PULL_DOWN_READY);
                    }
                } else if (pullUpDistance < 0) {
                    if (-pullUpDistance <= loadThreshold
                            && (state == STATE_PULL_UP_READY || state == STATE_RESET)) {
                        setState(STATE_NONE);
                    }
                    if (-pullUpDistance >= loadThreshold && state == STATE_NONE) {
                        setState(STATE_PULL_UP_READY);
                    }
                }
                // 处理ScrollView和ListView滚动事件冲突
                if (pullDownDistance + Math.abs(pullUpDistance) > 8) {
                    // Past 8 px of combined pull, the event is passed on as CANCEL. The content
                    // then stops scrolling or pressing while the layout tracks the drag.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefreshTimer() {
        // The 5 ms period is the spring-back tick rate, one RefreshHandler step per tick.
        refreshTimer.start(5);
    }

    /**
     * Only starts the spinners. They are stopped in finishRefresh and finishLoad, not when the
     * state changes.
     */
    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_REFRESHING : {
                headerImage.startAnimation(rotateAnimation);
                break;
            }
            case STATE_LOADING : {
                footerImage.startAnimation(rotateAnimation);
                break;
            }
            default:

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 第一次绑定所需要的view对象
        if (!childrenBound) {
            // Bound once, at the first layout. Children added or reordered later are not picked
            // up.
            contentView = getChildAt(0);
            headerImage = (ImageView) getChildAt(1);
            footerImage = (ImageView) getChildAt(2);
            childrenBound = true;
        }

        // The offset is pullDownDistance + pullUpDistance. With a 60 px pull and a 40 px header,
        // the header spans 20 to 60. The footer's top is the offset plus the content height, so a
        // pull-up of -60 lifts it 60 px into the content's bottom edge.
        headerImage.layout(0, (int) (pullDownDistance + pullUpDistance) - headerImage.getMeasuredHeight(),
                headerImage.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance));
        contentView.layout(0, 0 , contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight());
        footerImage.layout(0, (int) (pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight(),
                footerImage.getMeasuredWidth(),
                (int) (pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight() + footerImage.getMeasuredHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a pending spring-back on reattach; start builds a new Timer because detaching
        // discarded the old one.
        if (refreshTimer != null && refreshTimer.task != null) {
            startRefreshTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (refreshTimer != null) {
            // Cancels the Timer thread so that no ticks reach the handler after the view leaves
            // the window.
            refreshTimer.release();
        }
        super.onDetachedFromWindow();
    }

    class RefreshTimer {

        private Timer timer;
        private RefreshTask task;
        private Handler handler;

        public RefreshTimer(Handler handler) {
            this.handler = handler;
        }

        /**
         * A fresh task is made on every start, because a cancelled TimerTask cannot be scheduled
         * again. The Timer itself is reused until release.
         */
        public void start(long startInterval) {
            stop();
            if (this.timer == null) {
                this.timer = new Timer();
            }
            this.task = new RefreshTask(this.handler);
            // A delay of 0 runs the first step at once.
            this.timer.schedule(this.task, 0, startInterval);
        }

        public void stop() {
            if (this.task != null) {
                this.task.cancel();
                this.task = null;
            }
        }

        private void release() {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        }

        class RefreshTask extends TimerTask {

            private Handler handler;

            public RefreshTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer thread. The empty message moves the real work onto the thread
                // the layout's handler was created on.
                this.handler.obtainMessage().sendToTarget();
            }
        }
    }
}
