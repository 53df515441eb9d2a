/*
 * Clears the inline validation errors on LoginActivity's three input fields whenever a watched
 * field's text changes, so a message set by onValidationFailed disappears as soon as the user
 * edits.
 */
package com.calnevio.qinzidianping.login;

import android.text.Editable;
import android.text.TextWatcher;

class ClearErrorWatcher implements TextWatcher {

    final LoginActivity activity;

    ClearErrorWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * All three are cleared whichever field changed, because one instance watches every field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.accountEdit.setError(null);
        activity.passwordEdit.setError(null);
        activity.verifyCodeEdit.setError(null);
    }
}
