/*
 * Closes the order detail screen when the bound view is tapped, by calling the activity's
 * closePage; it keeps only the activity reference.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicOrderInfoClickListener implements View.OnClickListener
{
    final ScenicOrderInfoActivity activity;

    ScenicOrderInfoClickListener(final ScenicOrderInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        activity.closePage();
    }
}
