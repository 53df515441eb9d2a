/*
 * Shows a fixed list of views in a ViewPager, each view being its own page key.
 */
package com.calnevio.qinzidianping.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> views = null;
	
	public ViewListPagerAdapter(ArrayList<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    // Removes the view found at this position in the list rather than the passed object, so
	    // the list must keep its order while pages are attached.
	    container.removeView(views.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    View view = views.get(position);
	    container.addView(view);
	    return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter's default answer is POSITION_UNCHANGED, so notifyDataSetChanged leaves
		// attached pages in place.
		return super.getItemPosition(object);
	}

}
