/*
 * Opens the URL of one farm carousel item through AppUtils.handleUrlClick.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.util.AppUtils;

class HotOldThirdTabClickListener implements View.OnClickListener {

    final HotOldThirdTabHandler owner;

    /**
     * Index into activity.farmItems, fixed when HotOldThirdTabHandler builds the image view; the
     * list is read at click time.
     */
    private final int position;

    HotOldThirdTabClickListener(HotOldThirdTabHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.handleUrlClick(owner.activity, owner.activity.farmItems.get(position).getUrl());
    }
}
