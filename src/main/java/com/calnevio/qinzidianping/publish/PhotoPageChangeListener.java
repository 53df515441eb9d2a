/*
 * Keeps the preview activity's pageIndex equal to the selected ViewPager page, which the delete
 * handler uses to pick the photo to remove; scroll callbacks do nothing.
 */
package com.calnevio.qinzidianping.publish;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PhotoActivity activity;
	
	PhotoPageChangeListener(PhotoActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageIndex=position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
