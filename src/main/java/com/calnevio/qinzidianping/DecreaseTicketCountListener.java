/*
 * Click handler that lowers the order's ticket count by one and keeps the count label and price in
 * step.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 减少票数
 */
final class DecreaseTicketCountListener implements View.OnClickListener {
    final ActivityOrderActivity activity;

    DecreaseTicketCountListener(ActivityOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The floor is 1. At count 1 the click does nothing; at 3 it becomes 2, the label shows
        // "2" and the price is recalculated.
        if (activity.ticketCount > 1) {
            activity.ticketCount--;
            activity.numView.setText(String.valueOf(activity.ticketCount));
            activity.updatePrice();
        }
    }
}
