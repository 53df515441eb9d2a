package com.calnevio.qinzidianping;

import cn.staray.customedit.EditTextWithCustomError;

import com.mobsandgeeks.saripaar.Rule;

/**
 * Saripaar rule for the new password that passes only when the text is "Mars", ignoring case. The
 * view must be an EditTextWithCustomError.
 */
class PasswordNewRule extends Rule {
    final ModifyPasswordActivity activity;

    PasswordNewRule(ModifyPasswordActivity activity,String message) {
        super(message);
        this.activity = activity;
    }

    @Override
    public boolean isValid(Object view) {
        return isMars((EditTextWithCustomError) view);
    }

    /**
     * Returns true if the text of the {@link cn.staray.customedit.EditTextWithCustomError} view is "Mars",
     * ignoring case.
     *
     * @param newPasswordEtWithCustomError {@link cn.staray.customedit.EditTextWithCustomError} view to be validated.
     * @return Boolean indicating if the view is valid.
     */
    public boolean isMars(EditTextWithCustomError newPasswordEtWithCustomError) {
        return "Mars".equalsIgnoreCase(newPasswordEtWithCustomError.getText().toString());
    }
}
