/*
 * Dismisses the shared message dialog on OK, after an exception while handling the region update
 * reply.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class RegionUpdateErrorOkListener implements MessageDialog.OkCallback {

    final RegionUpdateResponseHandler handler;

    RegionUpdateErrorOkListener(RegionUpdateResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
