/*
 * A slide banner: a pager of images with one indicator dot per page, rebuilt from the model's
 * slides on each notification after observe(). startAutoPlay schedules a HotAdTimerTask every 5000
 * ms on a Timer thread. sendScrollMessage posts to a Handler created with the view, which moves
 * page work off the timer thread. currentIndex tracks the selected page and is kept in step with
 * the dots by PageChangeListener.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnevio.qinzidianping.adapter.PlainViewPagerAdapter;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.model.Hot;
import com.calnevio.widget.CustomViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class HotAdView extends FrameLayout implements Observer {

	Context context;
	Observable observable;

	private CustomViewPager viewPager;
	/**
	 * Backs the adapter directly; setArrayList changes this list and then notifies the adapter.
	 */
	private ArrayList<View> views;
	private PlainViewPagerAdapter adapter;
	private LinearLayout dotLayout;

	private ImageLoader imageLoader;

	/**
	 * Index of the selected page and of its selected dot.
	 */
	private int currentIndex = 0;

	private Timer timer;
	private TimerTask timerTask;
	private Handler handler;

	/**
	 * startAutoPlay schedules a task only while this is true.
	 */
	boolean autoPlay = true;

	public HotAdView(Context context) {
		super(context, null);
	}

	public HotAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (isInEditMode())
			return;
		
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.hot_ad_view, this);

		viewPager = (CustomViewPager) view.findViewById(R.id.hot_ad_view_pager);
		views = new ArrayList<View>();
		adapter = new PlainViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new HotAdTouchListener(this));

		dotLayout = (LinearLayout) view.findViewById(R.id.hot_ad_view_dot_layout);

		imageLoader = ImageLoader.getInstance();

		handler = new HotAdHandler(this);
	}

	/**
	 * A cancelled Timer can't be scheduled again, so stopAutoPlay discards both and fresh ones are
	 * built. Calling this twice still leaves a single running schedule.
	 */
	public void startAutoPlay() {
		stopAutoPlay();

		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new HotAdTimerTask(this);
		}

		if (timer != null && autoPlay) {
			// The first slide change comes after 5 s, then one every 5 s.
			timer.schedule(timerTask, 5000, 5000);
		}
	}

	/**
	 * Call this when the view is no longer shown, since the Timer thread keeps running otherwise.
	 */
	public void stopAutoPlay() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Sends an empty message targeted at the handler, so work started on the timer thread
	 * continues on the handler's thread.
	 */
	public void sendScrollMessage() {
		if (handler != null) {
			Message message = Message.obtain(handler);
			handler.sendMessage(message);
		}
	}

	// Advances to the next page, wrapping around to the first one.
	final void scrollToNext() {
		// With 3 pages at index 2, this goes back to 0. With no pages, it also calls
		// setCurrentItem(0).
		if ((currentIndex + 1) >= views.size()) {
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(currentIndex + 1);
		}
	}
	
	public void observe(Observable observable) {
		this.observable = observable;
		this.observable.addObserver(this);
	}

	/**
	 * Rebuilds pages and dots together, so dot i always belongs to page i. currentIndex is kept
	 * within the new list, as the pager keeps its page.
	 */
	public void setArrayList(ArrayList<Hot> arrayList) {
		if (arrayList == null) {
			return;
		}

		views.clear();
		dotLayout.removeAllViews();
		// Clamp example: an index of 4 with a new list of 3 becomes 2, and an empty list gives
		// max(0, -1) = 0.
		currentIndex = Math.max(0, Math.min(currentIndex, arrayList.size() - 1));

		for (Hot item : arrayList) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(item.getImage(), imageView, AppUtils.defaultImageOptions);
			views.add(imageView);

			ImageView dot = new ImageView(context);
			dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
			dot.setImageResource(R.drawable.hot_ad_dot_style);
			dotLayout.addView(dot);
			
			// Each listener keeps its own slide item.
			imageView.setOnClickListener(new HotAdClickListener(this, item));
		}

		adapter.notifyDataSetChanged();
		// Null when the list is empty, since no dots were added.
		View currentDot = dotLayout.getChildAt(currentIndex);
		if (currentDot != null) {
			currentDot.setSelected(true);
		}
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int position) {
			// getChildAt(position) relies on there being one dot per page, which setArrayList
			// keeps.
			dotLayout.getChildAt(position).setSelected(true);
			dotLayout.getChildAt(currentIndex).setSelected(false);
			currentIndex = position;
		}
		
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof HomeDataModel) {
			HomeDataModel homeDataModel = (HomeDataModel) observable;
			setArrayList(homeDataModel.getSlides());
		}
	}
}
