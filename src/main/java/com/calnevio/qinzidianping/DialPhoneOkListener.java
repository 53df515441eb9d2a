/*
 * OK callback for the dial confirmation dialog. It builds a CALL intent with a tel: URI for the
 * service phone number and starts it from the activity that owns the click listener.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.net.Uri;

import com.calnevio.qinzidianping.util.AppConstants;

import cn.staray.widget.MessageDialog;

class DialPhoneOkListener implements MessageDialog.OkCallback {
    final PhoneCallClickListener owner;

    DialPhoneOkListener(PhoneCallClickListener phoneCallClickListener) {
        this.owner = phoneCallClickListener;
    }

    @Override
    public void onOK() {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                + AppConstants.servicePhone));
        owner.activity.startActivity(myIntentDial);
    }
}
