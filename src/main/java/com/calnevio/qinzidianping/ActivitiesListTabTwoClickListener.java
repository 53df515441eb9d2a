package com.calnevio.qinzidianping;

import android.view.View;

class ActivitiesListTabTwoClickListener implements View.OnClickListener {

    final ActivitiesListActivity activity;

    ActivitiesListTabTwoClickListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The calendar's next button: shows the page after the current one.
        activity.calendarPager.setCurrentItem(activity.calendarPager.getCurrentItem() + 1);
    }

}
