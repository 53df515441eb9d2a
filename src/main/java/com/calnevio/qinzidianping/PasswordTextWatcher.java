/*
 * Clears the errors on all three password fields after any edit to a watched field, so a server
 * error placed on one field disappears once the user types.
 */
package com.calnevio.qinzidianping;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;
    PasswordTextWatcher(ModifyPasswordActivity activity){
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * All three are cleared, not just the edited field, because the watcher receives only the text
     * and cannot tell which field changed.
     */
    public void afterTextChanged(Editable s) {
        activity.originPasswordEt.setError(null);
        activity.newPasswordEt.setError(null);
        activity.confirmPasswordEt.setError(null);
    }
}
