/*
 * Click handler on MyActivity that opens MyMessageListActivity with a plain intent carrying no
 * extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class OpenMessageListListener implements View.OnClickListener {
    final MyActivity activity;

    OpenMessageListListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, MyMessageListActivity.class);
        activity.startActivity(i);
    }
}
