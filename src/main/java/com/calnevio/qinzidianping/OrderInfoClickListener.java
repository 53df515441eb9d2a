/*
 * A click on the bound view calls closePage on the captured ActivityOrderInfoActivity; nothing
 * else is touched.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 点击关闭订单状态页面
 */
class OrderInfoClickListener implements View.OnClickListener {
    final ActivityOrderInfoActivity activity;

    OrderInfoClickListener(ActivityOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
