/*
 * Clears the error marks on the phone and code fields after every edit of the watched text, so
 * stale validation errors disappear once the user types. The other two callbacks do nothing.
 */
package com.calnevio.qinzidianping;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final BindingPhoneActivity activity;
	PhoneTextWatcher(BindingPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
	@Override
	public void afterTextChanged(Editable s) {
		activity.phoneEdit.setError(null);
		activity.verifyCodeEdit.setError(null);					
    }
}
