package com.calnevio.qinzidianping;

import android.view.View;

class ActivitiesListTabTwoClickListener implements View.OnClickListener {

    final ActivitiesListActivity activity;

    ActivitiesListTabTwoClickListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Selects tab index 2; the tab-one listener selects index 1.
        activity.calendarPager.setCurrentTab(2);
    }

}
