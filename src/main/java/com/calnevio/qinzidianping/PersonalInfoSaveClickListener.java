/*
 * Forwards a click to the activity's closeActivity(). Any saving or leaving on this path happens
 * inside that method.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class PersonalInfoSaveClickListener implements View.OnClickListener {

    final PersonalInformationActivity activity;

    PersonalInfoSaveClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.closeActivity();
    }

}
