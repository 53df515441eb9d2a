/*
 * OK callback that closes the dialog and then finishes the preview activity with RESULT_CANCELED,
 * so its caller receives a cancelled result.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;

import cn.staray.widget.MessageDialog;

class PreviewImageExitListener implements MessageDialog.OkCallback {
    final PreviewImageActivity activity;
    PreviewImageExitListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
