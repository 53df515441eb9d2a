/*
 * OK callback for the image-load failure dialog. It closes the current dialog through
 * MessageDialog's static dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class RetryDialogOkListener implements MessageDialog.OkCallback {
    final ImageLoadListener owner;

    RetryDialogOkListener(ImageLoadListener imageLoadListener) {
        this.owner = imageLoadListener;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
