/*
 * Closes the login screen when the layout's back button is tapped, using the same exit path as the
 * hardware back key.
 */
package com.calnevio.qinzidianping.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    BackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
