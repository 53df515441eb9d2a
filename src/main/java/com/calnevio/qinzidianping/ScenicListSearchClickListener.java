/*
 * Opens SearchActivity when the search control on the scenic list is tapped. It passes no extras
 * and does not wait for a result, and the list activity is not finished.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class ScenicListSearchClickListener implements View.OnClickListener
{
    final ScenicListActivity activity;

    ScenicListSearchClickListener(final ScenicListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        final Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
