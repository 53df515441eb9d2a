/*
 * MessageDialog OK callback holding a ForgotPasswordResultActivity; onOK dismisses the dialog and
 * does nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ForgotPasswordResultOkListener implements MessageDialog.OnOKCallback {
    final ForgotPasswordResultActivity activity;
    
    ForgotPasswordResultOkListener(ForgotPasswordResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
    
}
