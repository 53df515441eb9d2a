package com.calnevio.qinzidianping;

import android.view.View;

class ActivitiesListTabOneClickListener implements View.OnClickListener {

    final ActivitiesListActivity activity;

    ActivitiesListTabOneClickListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The calendar's previous button: shows the page before the current one.
        activity.calendarPager.setCurrentItem(activity.calendarPager.getCurrentItem() - 1);
    }

}
