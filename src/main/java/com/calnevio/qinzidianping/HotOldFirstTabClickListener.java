/*
 * Opens the URL of one museum carousel item through AppUtils.handleUrlClick.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.util.AppUtils;

class HotOldFirstTabClickListener implements View.OnClickListener {

    final HotOldFirstTabHandler owner;

    /**
     * Index into activity.museumItems, fixed when HotOldFirstTabHandler builds the image view; the
     * list is read at click time.
     */
    private final int position;

    HotOldFirstTabClickListener(HotOldFirstTabHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.handleUrlClick(owner.activity, owner.activity.museumItems.get(position).getUrl());
    }
}
