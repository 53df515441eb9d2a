/*
 * Reloads the scenic list on the map screen when its view is tapped. It calls loadScenicList on
 * the activity and leaves the request parameters unchanged.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicMapDataClickListener implements View.OnClickListener
{
    final ScenicMapActivity activity;

    ScenicMapDataClickListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        this.activity.loadScenicList();
    }
}
