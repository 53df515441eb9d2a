/*
 * Forwards a click on the payment method screen's action view to the activity's exit().
 */
package com.calnevio.qinzidianping;

import android.view.View;

class PaymentMethodClickListener implements View.OnClickListener {
    final PaymentMethodActivity activity;

    PaymentMethodClickListener(PaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exit();
    }

}
