/*
 * OK callback that dismisses the preview activity's own dialog field instance, not the static
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PreviewImageDismissListener implements MessageDialog.OkCallback {
    final PreviewImageActivity activity;

    PreviewImageDismissListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        activity.dialog.dismiss();
    }
}
