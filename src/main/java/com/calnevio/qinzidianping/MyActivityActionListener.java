/*
 * Click handler that leaves MyActivity by calling its exitActivity, whatever view was clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class MyActivityActionListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityActionListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        activity.exitActivity();
    }
}
