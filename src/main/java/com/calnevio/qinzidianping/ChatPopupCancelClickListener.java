/*
 * PhotoPopup click handler that starts the activity's camera capture through openCamera and then
 * dismisses the popup.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ChatPopupCancelClickListener implements View.OnClickListener {
    final ChatActivity.PhotoPopup dialog;

    ChatPopupCancelClickListener(ChatActivity.PhotoPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.activity.openCamera();
        dialog.dismiss();
    }
}
