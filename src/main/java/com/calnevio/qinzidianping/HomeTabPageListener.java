/*
 * Keeps the banner pager's indicator dots and the activity's shared position state in step with
 * the selected page.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;

class HomeTabPageListener implements ViewPager.OnPageChangeListener {

	final NewHomeActivity activity;

	HomeTabPageListener(final NewHomeActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onPageSelected(final int position) {
		// Only pages 0 to 2 are handled, one per dot, and reselecting the current page changes
		// nothing. For example, moving from 0 to 2 selects dot 2, clears dot 0 and stores 2.
		if (position >= 0 && position <= 2) {
			if (activity.adPosition != position) {
				activity.adDots[position].setSelected(true);
				activity.adDots[activity.adPosition].setSelected(false);
				activity.adIndex.set(position);
				activity.adPosition = position;
			}
		}
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}

}
