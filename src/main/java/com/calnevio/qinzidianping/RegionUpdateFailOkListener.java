/*
 * Dismisses the shared message dialog on OK, after the server rejected a region update for the
 * user.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class RegionUpdateFailOkListener implements MessageDialog.OkCallback {

    final RegionUpdateResponseHandler handler;

    RegionUpdateFailOkListener(RegionUpdateResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
