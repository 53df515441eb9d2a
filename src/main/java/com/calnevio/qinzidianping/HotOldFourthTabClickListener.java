/*
 * Opens the URL of one climb carousel item through AppUtils.handleUrlClick.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.util.AppUtils;

class HotOldFourthTabClickListener implements View.OnClickListener {

    final HotOldFourthTabHandler owner;

    /**
     * Index into activity.climbItems, fixed when HotOldFourthTabHandler builds the image view; the
     * list is read at click time.
     */
    private final int position;

    HotOldFourthTabClickListener(HotOldFourthTabHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.handleUrlClick(owner.activity, owner.activity.climbItems.get(position).getUrl());
    }
}
