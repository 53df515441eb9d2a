/*
 * Pages a ViewPager through a list of ready-made views, each view serving as its own page key.
 * setViews swaps the list and calls notifyDataSetChanged; because every page reports
 * POSITION_NONE, the pager then destroys and re-instantiates all attached pages from the new list.
 */
package com.calnevio.qinzidianping.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class UpdatableViewPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> views;

	public UpdatableViewPagerAdapter(ArrayList<View> views) {
		super();
		this.views = views;
	}
	
	public void setViews(ArrayList<View> views) {
		this.views = views;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages already attached are rebuilt after setViews.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		 ( (ViewPager) container).addView(views.get(position), 0);
	     return views.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void destroyItem( View container, int position, Object object) {
	    ((ViewPager) container).removeView((View) object);
	}

}
