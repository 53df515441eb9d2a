/*
 * Forwards a click on the other user's page action view to the activity's exit().
 */
package com.calnevio.qinzidianping;

import android.view.View;

class OtherUserActionClickListener implements View.OnClickListener{
    final OtherUserActivity activity;

    OtherUserActionClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.exit();
    }
}
