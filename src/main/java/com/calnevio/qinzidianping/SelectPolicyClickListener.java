/*
 * Click handler for one price button. It unchecks the old price button, checks this one, resets
 * the ticket count to 1 and recalculates the price.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.Button;

/**
 * 选择票价
 */
final class SelectPolicyClickListener implements View.OnClickListener {
    final ActivityOrderActivity activity;
    private final int index;
    private final Button button;

    SelectPolicyClickListener(ActivityOrderActivity activity, int index, Button button) {
        this.activity = activity;
        this.index = index;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // 标记价格已经选过
        activity.productSelected = true;
        // 将之前的按钮恢复为未选中的状态
        activity.styleOptionButton(activity.priceButtons.get(activity.selectedPriceIndex),
                activity.priceOptions.get(activity.selectedPriceIndex).getLabel());
        // selectedPriceIndex must be valid in both priceButtons and priceOptions. Switching from 0
        // to 2 restyles button 0 and checks button 2.
        activity.selectedPriceIndex = index;
        activity.markChecked(button);
        // 重置票数
        activity.numView.setText("1");
        // The field is reset together with the label, so the count and the shown "1" agree.
        activity.ticketCount = 1;
        // 更新价格
        activity.updatePrice();
    }
}
