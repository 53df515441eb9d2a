package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected(int) reacts, passing its index to selectTab. The other callbacks do nothing.
 */
class OrderListPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityOrderListActivity activity;

    OrderListPageChangeListener(ActivityOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.selectTab(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
