/*
 * Clears the nickname field's error whenever its text changes, so a validation or server message
 * disappears as soon as the user edits the field.
 */
package com.calnevio.qinzidianping;

import android.text.Editable;
import android.text.TextWatcher;

class NicknameTextWatcher implements TextWatcher {

    final ModifyNicknameActivity activity;

    NicknameTextWatcher(ModifyNicknameActivity activity){
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
        // The other two callbacks are empty, so this is the only reaction to typing.
        activity.nicknameEt.setError(null);
    }
}
