/*
 * OK callback for the dialog shown when no app can handle the gallery pick intent; OK only
 * dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatGalleryErrorDialogListener implements MessageDialog.OkCallback {
    final ChatPopupGalleryClickListener listener;

    ChatGalleryErrorDialogListener(ChatPopupGalleryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
