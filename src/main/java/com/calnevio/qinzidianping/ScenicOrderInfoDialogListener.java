/*
 * Finishes the order detail activity when the user confirms a MessageDialog, so acknowledging the
 * dialog also leaves the screen.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ScenicOrderInfoDialogListener implements MessageDialog.OkCallback
{
    final ScenicOrderInfoActivity activity;

    ScenicOrderInfoDialogListener(final ScenicOrderInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOK()
    {
        activity.finish();
    }
}
