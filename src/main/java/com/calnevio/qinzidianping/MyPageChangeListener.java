/*
 * Keeps MyActivity's tab highlight in step with the pager and starts the footprint load the first
 * time page 1 is selected.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;

class MyPageChangeListener implements ViewPager.OnPageChangeListener{
    final MyActivity activity;
    MyPageChangeListener(MyActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.selectTab(i);
        // The null check on scenicFootPrints means the load is requested only while that list has
        // not yet been created; selecting other pages only updates the tab.
        if (i == 1 && activity.scenicFootPrints == null) {
            activity.loadFootPrints();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
