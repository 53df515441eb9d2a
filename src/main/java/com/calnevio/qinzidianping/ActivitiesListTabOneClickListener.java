package com.calnevio.qinzidianping;

import android.view.View;

class ActivitiesListTabOneClickListener implements View.OnClickListener {

    final ActivitiesListActivity activity;

    ActivitiesListTabOneClickListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Selects tab index 1; the tab-two listener selects index 2.
        activity.calendarPager.setCurrentTab(1);
    }

}
