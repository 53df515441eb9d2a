package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class SearchEmptyAlertOkListener implements MessageDialog.OkCallback {
    final SearchEditorActionListener parent;

    SearchEmptyAlertOkListener(SearchEditorActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOK() {
        // OK handler for the empty-search dialog. Its only action is MessageDialog.dismiss().
        MessageDialog.dismiss();
    }
}
