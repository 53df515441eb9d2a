/*
 * Dismisses the dialog shown when the inner form_msg handling raises a JSONException; the screen
 * stays open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PasswordParseErrorOkListener implements MessageDialog.OkCallback{
    final PasswordUpdateHandler handler;

    PasswordParseErrorOkListener(PasswordUpdateHandler handler){
        this.handler = handler;
    }
    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
