package com.calnevio.qinzidianping;

import cn.staray.customedit.EditTextWithCustomError;

import com.mobsandgeeks.saripaar.Rule;

/**
 * Saripaar rule that passes only when the field reads "Mars", ignoring case; any other text fails
 * with the given message.
 */
class NicknameMarsRule extends Rule {

    final ModifyNicknameActivity activity;

    NicknameMarsRule(ModifyNicknameActivity activity, String message) {
        super(message);
        this.activity = activity;
    }

    @Override
    public boolean isValid(Object view) {
        // The view must be an EditTextWithCustomError, or the cast throws ClassCastException.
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
