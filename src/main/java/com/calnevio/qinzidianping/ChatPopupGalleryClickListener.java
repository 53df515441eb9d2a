/*
 * Gallery option of PhotoPopup: it asks the system for an image picked from external storage, and
 * the result goes to ChatActivity under request code 65561. The popup is dismissed whether or not
 * the pick could start.
 */
package com.calnevio.qinzidianping;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import cn.staray.widget.MessageDialog;

class ChatPopupGalleryClickListener implements View.OnClickListener {
    final ChatActivity.PhotoPopup dialog;

    ChatPopupGalleryClickListener(ChatActivity.PhotoPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent it = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            it.setType("image/*");
            dialog.activity
                    .startActivityForResult(
                            it,
                            65561);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the pick intent, a dialog says the gallery can't be
            // opened instead of letting the exception escape.
            MessageDialog.show(dialog.activity, null,
                    "无法调用您的相册！",
                    new ChatGalleryErrorDialogListener(this), null);
        }
        dialog.dismiss();
    }
}
