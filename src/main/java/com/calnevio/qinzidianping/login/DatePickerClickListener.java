/*
 * Opens DatePickerActivity for a result when clicked; ImproveInfoActivity has to match request
 * code 65542 in its result handling to act on the reply.
 */
package com.calnevio.qinzidianping.login;

import android.content.Intent;
import android.view.View;

class DatePickerClickListener implements View.OnClickListener {

    final ImproveInfoActivity activity;

    DatePickerClickListener(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent startPickDate = new Intent(activity, DatePickerActivity.class);
        activity.startActivityForResult(startPickDate, 65542);
    }
}
