/*
 * Opens ScenicOrderListActivity from MyActivity on click, using an explicit intent with no extras,
 * so that screen receives no parameters from here.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class MyScenicOrderClickListener implements View.OnClickListener {
    final MyActivity activity;
    MyScenicOrderClickListener(MyActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ScenicOrderListActivity.class);
        activity.startActivity(intent);
    }
}
