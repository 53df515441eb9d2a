/*
 * Forwards ViewPager page selections to the list activity, which updates its slide direction and
 * then slides to the selected page. Scroll progress and scroll-state changes are ignored.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;

class ActivitiesPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivitiesListActivity activity;

    ActivitiesPageChangeListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.updateSlideDirection(i);
        activity.slidePage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
