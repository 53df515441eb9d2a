/*
 * Click handler on MyActivity that opens MyPersonalAlbumActivity with a plain intent carrying no
 * extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class OpenPersonalAlbumListener implements View.OnClickListener {
    final MyActivity activity;

    OpenPersonalAlbumListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(activity, MyPersonalAlbumActivity.class);
        activity.startActivity(i);
    }
}
