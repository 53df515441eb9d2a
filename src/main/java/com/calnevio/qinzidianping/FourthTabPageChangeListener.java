/*
 * Keeps the shared offset, header title and dot indicator of ScenicListActivity in step with the
 * page chosen on the climb pager.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;
import android.view.View;

class FourthTabPageChangeListener implements ViewPager.OnPageChangeListener {

    final ScenicListActivity activity;

    FourthTabPageChangeListener(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the pager that is showing may update shared state, because TabSwitchHandler moves
        // all four pagers at once and the hidden ones would otherwise overwrite offset.
        if (activity.climbPager.getVisibility() == View.VISIBLE) {
            activity.offset = position;
            activity.headerDesView.setText(activity.climbItems.get(position).getTitle());
            activity.selectDot(position);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageScrollStateChanged(int arg0) {}
}
