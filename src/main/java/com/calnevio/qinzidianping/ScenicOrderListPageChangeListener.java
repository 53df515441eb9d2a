/*
 * Keeps the order list tabs in step with the pager: the index of each selected page is passed to
 * the activity's selectTab. Scroll-progress and scroll-state callbacks are left empty.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;

class ScenicOrderListPageChangeListener implements ViewPager.OnPageChangeListener
{
    final ScenicOrderListActivity activity;

    ScenicOrderListPageChangeListener(final ScenicOrderListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        this.activity.selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
}
