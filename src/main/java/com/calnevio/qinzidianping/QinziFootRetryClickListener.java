/*
 * Click listener whose only action is calling closePage on the QinziFootActivity it was built
 * with.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class QinziFootRetryClickListener implements View.OnClickListener {
    final QinziFootActivity activity;

    QinziFootRetryClickListener(QinziFootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
