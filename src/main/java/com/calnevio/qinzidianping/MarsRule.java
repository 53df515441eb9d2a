/*
 * Saripaar Rule that carries a server message for BindPhoneResponseHandler. isValid casts the
 * value to EditTextWithCustomError and passes only when its text equals "Mars", ignoring case.
 */
package com.calnevio.qinzidianping;

import cn.staray.customedit.EditTextWithCustomError;

import com.mobsandgeeks.saripaar.Rule;

class MarsRule extends Rule {
    final BindPhoneResponseHandler handler;

    MarsRule(BindPhoneResponseHandler handler, String message) {
        super(message);
        this.handler = handler;
    }

    @Override
    public boolean isValid(Object value) {
        // A value that is not an EditTextWithCustomError throws ClassCastException here.
        EditTextWithCustomError input = (EditTextWithCustomError) value;
        return isMars(input);
    }

    public boolean isMars(EditTextWithCustomError control) {
        String testOrModify = control.getText().toString();
        return "Mars".equalsIgnoreCase(testOrModify);
    }
}
