/*
 * Click handler that raises the order's ticket count by one and keeps the count label and price in
 * step.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 添加票数
 */
final class IncreaseTicketCountListener implements View.OnClickListener {
    final ActivityOrderActivity activity;

    IncreaseTicketCountListener(ActivityOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ceiling is activity.maxTicketCount. With a maximum of 5, a count of 5 stays 5, while
        // a count of 4 becomes 5 and the label and price update.
        if (activity.ticketCount < activity.maxTicketCount) {
            activity.ticketCount++;
            activity.numView.setText(String.valueOf(activity.ticketCount));
            activity.updatePrice();
        }
    }
}
