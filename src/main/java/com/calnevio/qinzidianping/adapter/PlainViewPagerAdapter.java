package com.calnevio.qinzidianping.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Each view in the list is both the page and its key. After a change every page is re-created, so
 * the list may be rebuilt while pages are attached.
 */
public class PlainViewPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> views;

	public PlainViewPagerAdapter(ArrayList<View> views) {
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
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((View) object);
	}
	
	/** Create the page for the given position.  The adapter is responsible
	* for adding the view to the container given here, although it only
	* must ensure this is done by the time it returns from
	* {@link #finishUpdate(ViewGroup)}.
	*
	* @param container The containing View in which the page will be shown.
	* @param position The page position to be instantiated.
	* @return Returns an Object representing the new page.  This does not
	* need to be a View, but can be some other container of the page.
	*/
	public Object instantiateItem(ViewGroup container, int position) {
	    // The same list entry is added and returned, so isViewFromObject matches it by identity.
	    container.addView(views.get(position));
	    return views.get(position);
	}

}
