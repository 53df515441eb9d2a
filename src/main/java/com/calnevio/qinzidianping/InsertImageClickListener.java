/*
 * View click listener built with an InsertImageActivity, which it keeps in its final activity
 * field.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class InsertImageClickListener implements View.OnClickListener {
    final InsertImageActivity activity;

    InsertImageClickListener(InsertImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
