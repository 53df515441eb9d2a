/*
 * Click handler that closes the personal album screen by calling the activity's closeActivity,
 * whatever view was clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class AlbumActionListener implements View.OnClickListener {
    final MyPersonalAlbumActivity activity;

    AlbumActionListener(MyPersonalAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        activity.closeActivity();
    }
}
