/*
 * Watches the account field of ForgotPasswordActivity and, after every text change, clears any
 * error shown on accountEdit through setError(null); the before-change and on-change callbacks do
 * nothing.
 */
package com.calnevio.qinzidianping;

import android.text.Editable;
import android.text.TextWatcher;

class ForgotPasswordTextWatcher implements TextWatcher {
    final ForgotPasswordActivity activity;

    ForgotPasswordTextWatcher(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.accountEdit.setError(null);
    }
}
