/*
 * Asks before calling the service number. It builds a MessageDialog that shows the number, with OK
 * wired to dial and cancel wired to close this dialog.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.util.AppConstants;

import cn.staray.widget.MessageDialog;

class PhoneCallClickListener implements View.OnClickListener {
    final ActivityInfoActivity activity;

    PhoneCallClickListener(ActivityInfoActivity activityInfoActivity) {
        this.activity = activityInfoActivity;
    }

    @Override
    public void onClick(View v) {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitleText("拨打");
        // The cancel callback receives this exact dialog instance so that it can dismiss it later.
        messageDialog.setContent(AppConstants.servicePhone, new DialPhoneOkListener(this),
                new DialogCancelListener(this, messageDialog));
        // 显示对话框
        messageDialog.show();
    }
}
