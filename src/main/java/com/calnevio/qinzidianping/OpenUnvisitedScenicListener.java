/*
 * Opens ScenicActivity for one not-visited footprint. The scenic id is fixed for each listener at
 * construction and sent as the scenic_id string extra.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class OpenUnvisitedScenicListener implements View.OnClickListener {
    private final String scenicId;
    final MyFootPrintsActivity activity;

    OpenUnvisitedScenicListener(MyFootPrintsActivity activity, String scenicId) {
        this.activity = activity;
        this.scenicId = scenicId;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(activity, ScenicActivity.class);
        i.putExtra("scenic_id", scenicId);
        activity.startActivity(i);
    }
}
