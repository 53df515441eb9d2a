/*
 * Closes the scenic map screen by handing each tap to the activity's closePage method; it holds no
 * other state.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicMapActionClickListener implements View.OnClickListener
{
    ScenicMapActionClickListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        activity.closePage();
    }

    final ScenicMapActivity activity;
}
