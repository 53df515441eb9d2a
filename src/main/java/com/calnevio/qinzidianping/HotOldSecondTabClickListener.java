/*
 * Opens the URL of one park carousel item through AppUtils.handleUrlClick.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.util.AppUtils;

class HotOldSecondTabClickListener implements View.OnClickListener {

    final HotOldSecondTabHandler owner;

    /**
     * Index into activity.parkItems, fixed when HotOldSecondTabHandler builds the image view; the
     * list is read at click time.
     */
    private final int position;

    HotOldSecondTabClickListener(HotOldSecondTabHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.handleUrlClick(owner.activity, owner.activity.parkItems.get(position).getUrl());
    }
}
