/*
 * Rotates through a list of strings in a single-line TextSwitcher, sliding each new line up from
 * below while the old one leaves through the top. startScrolling schedules a ScrollTask on a
 * Timer, first after 1 s and then every 5 s. Each run posts a message through sendScrollMessage to
 * ScrollHandler, which calls showNextItem on the handler's thread. Clicking the text reports the
 * index of the item last shown.
 */
package com.calnevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VerticalScrollTextView extends TextSwitcher implements View.OnClickListener, ViewSwitcher.ViewFactory {

    private TextView textView;
    private Context context;
    private TranslateAnimation outAnimation;
    private TranslateAnimation inAnimation;
    private int currentIndex = 0;
    private List<String> items;
    private OnItemClickListener onItemClickListener;

    private Handler handler;
    private Timer timer;
    private TimerTask scrollTask;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(final Context context) {

        this.context = context;
        setFactory(this);
        inAnimation = createAnimation(1.0f, 0.0f);
        outAnimation = createAnimation(0.0f, -1.0f);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        handler = new ScrollHandler(this);
    }

    /**
     * 开启轮播
     */
    public void startScrolling() {
        // Cancels any earlier schedule first, so repeated calls never double the rate. A new Timer
        // and task are made each time because cancelled ones cannot be scheduled again.
        stopScrolling();
        if (timer == null) {
            timer = new Timer();
        }
        if (scrollTask == null) {
            scrollTask = new ScrollTask(this);
        }
        if (timer != null) {
            timer.schedule(scrollTask, 1000, 5 * 1000);
        }
    }

    /**
     * 取消掉所有轮播
     */
    public void stopScrolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    public void sendScrollMessage() {
        // handler is null only when init was skipped in the layout editor.
        if (handler != null) {
            Message message = Message.obtain(handler);
            handler.sendMessage(message);
        }
    }

    /**
     * Offsets are fractions of the view's own height. Coming in runs from 1.0 (one height below)
     * to 0, and going out from 0 to -1.0, over 400 ms while accelerating.
     */
    private TranslateAnimation createAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(1 * 400);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public View makeView() {
        // TextSwitcher calls this for each of its child views, so textView keeps the last one
        // made. showNextItem uses it only to check that views exist.
        textView = new TextView(this.context);
        textView.setTextColor(Color.parseColor("#555555"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setSingleLine();
        textView.setOnClickListener(this);
        return textView;
    }

    public  void showNextItem() {
        if (textView == null || items == null || items.size() <= 0) {
            return;
        }
        if (items.size() > 1) {
            if (getAnimation() != inAnimation) {
                setInAnimation(inAnimation);
            }
            if (getAnimation() != outAnimation) {
                setOutAnimation(outAnimation);
            }
        }

        // Wraps around: with 3 items it shows indices 0, 1 and 2, and then currentIndex 3 resets
        // to 0. This also covers a list that shrank between ticks.
        if (currentIndex >= items.size()) {
            currentIndex = 0;
        }

        setText(items.get(currentIndex));
        // Now points one past the item on screen, which onClick undoes by subtracting 1.
        currentIndex++;
    }

    public void setList(ArrayList<String> list) {
        // Stores the caller's list without resetting the index. Later changes to that list are
        // seen on the next tick.
        items = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View arg0) {
        if (onItemClickListener != null) {
            // Before the first item is shown, currentIndex is 0, so this reports -1.
            onItemClickListener.onItemClick(currentIndex - 1);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

}
