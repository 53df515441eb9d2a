package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ScenicSearchErrorOkListener implements MessageDialog.OkCallback {
    final ScenicSearchResponseHandler parent;

    ScenicSearchErrorOkListener(ScenicSearchResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onOK() {
        // OK handler for the search error dialog. Its only action is MessageDialog.dismiss().
        MessageDialog.dismiss();
    }
}
