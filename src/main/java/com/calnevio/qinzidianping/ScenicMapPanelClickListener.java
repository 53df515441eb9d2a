/*
 * Passes each tap to the map activity's toggleAgeLayout method. The listener keeps only the
 * activity reference, so all panel state lives in the activity.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicMapPanelClickListener implements View.OnClickListener
{
    final ScenicMapActivity activity;

    ScenicMapPanelClickListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        this.activity.toggleAgeLayout();
    }
}
