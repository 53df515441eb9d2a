/*
 * Clears the error markers on both password fields after any edit, so an error set during
 * validation disappears as soon as the user types. Only afterTextChanged acts; the other two
 * callbacks have empty bodies.
 */
package com.calnevio.qinzidianping;

import android.text.Editable;
import android.text.TextWatcher;

class ForgotPasswordResultTextWatcher implements TextWatcher {
    final ForgotPasswordResultActivity activity;
    
    ForgotPasswordResultTextWatcher(ForgotPasswordResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        activity.passwordEdit.setError(null);
        activity.confirmPasswordEdit.setError(null);
    }
}
