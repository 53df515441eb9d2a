/*
 * Passes each tap to the map activity's toggleScenicLayout method. The listener keeps only the
 * activity reference, and the activity holds the panel state.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicMapToggleClickListener implements View.OnClickListener
{
    final ScenicMapActivity activity;

    ScenicMapToggleClickListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        this.activity.toggleScenicLayout();
    }
}
