package cn.staray.widget.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager over a few reused views: position p shows views[p % views.length]. The count is
 * so large that a pager started in the middle never reaches an end. Pages are never destroyed,
 * only moved to their new position.
 */
public class CalendarPagerAdapter<V extends View> extends PagerAdapter {

	private final V[] views;

	public CalendarPagerAdapter(V[] views) {
		this.views = views;
	}

	public V[] getViews() {
		return views;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		V view = views[position % views.length];
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is reused by another position; instantiateItem moves it.
	}
}
