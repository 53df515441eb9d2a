package com.calnevio.qinzidianping;

import cn.staray.customedit.EditTextWithCustomError;

import com.mobsandgeeks.saripaar.Rule;

/**
 * Carries a server-supplied message to onValidationFailed. isValid passes only for "Mars" in any
 * case; the view must be an EditTextWithCustomError.
 */
class NicknameFormRule extends Rule {
    final NicknameUpdateHandler handler;

    NicknameFormRule(NicknameUpdateHandler handler, String message) {
        super(message);
        this.handler = handler;
    }

    @Override
    public boolean isValid(Object view) {
        return isMars((EditTextWithCustomError) view);
    }

    /**
     * Returns true if the text of the {@link cn.staray.customedit.EditTextWithCustomError} view is "Mars",
     * ignoring case.
     *
     * @param nicknameEtWithCustomError {@link cn.staray.customedit.EditTextWithCustomError} view to be validated.
     * @return Boolean indicating if the view is valid.
     */
    public boolean isMars(EditTextWithCustomError nicknameEtWithCustomError) {
        return "Mars".equalsIgnoreCase(nicknameEtWithCustomError.getText()
                .toString());
    }
}
