/*
 * OK callback for the zero-amount submission dialog; it reports RESULT_OK to the caller of
 * ActivityOrderActivity and then closes that page.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;

import cn.staray.widget.MessageDialog;

/**
 * 提交结果提示
 */
final class OrderSubmitSuccessDialogListener implements MessageDialog.OkCallback {
    final OrderSubmitResponseHandler handler;

    OrderSubmitSuccessDialogListener(OrderSubmitResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        // 无需支付，直接返回成功并关闭此页面
        handler.activity.setResult(Activity.RESULT_OK);
        // The result is set before the page is closed, because a result set after the activity
        // finishes is not delivered.
        handler.activity.closePage();
    }
}
