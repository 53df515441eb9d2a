/*
 * Click handler for one time button. It marks a time as chosen, unchecks the old time button,
 * checks this one, rebuilds the price options and recalculates the price.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.Button;

/**
 * 选择票类型
 */
final class SelectTicketTypeClickListener implements View.OnClickListener {
    final ActivityOrderActivity activity;
    private final int index;
    private final Button button;

    SelectTicketTypeClickListener(ActivityOrderActivity activity, int index, Button button) {
        this.activity = activity;
        this.index = index;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // 标记日期已经选过
        activity.timeSelected = true;
        // Any time change clears productSelected, so a price must be picked again for the new
        // time.
        activity.productSelected = false;
        // 将之前的按钮恢复为未选中的状态
        activity.styleOptionButton(activity.timeButtons.get(activity.selectedTimeIndex),
                activity.timeOptions.get(activity.selectedTimeIndex).getLabel());
        // The old index is restyled above before it is replaced, and it must be valid in both
        // timeButtons and timeOptions.
        activity.selectedTimeIndex = index;
        activity.markChecked(button);
        // 刷新下面的价格列表
        activity.refreshPriceOptions();
        // 更新价格
        activity.updatePrice();
    }
}
