/*
 * Opens ActivityOrderListActivity from MyActivity on click, using an explicit intent with no
 * extras, so the order list receives no parameters from here.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class MyActivityOrderClickListener implements View.OnClickListener {
    final MyActivity activity;
    MyActivityOrderClickListener(MyActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ActivityOrderListActivity.class);
        activity.startActivity(intent);
    }
}
