/*
 * On click, saves gender "1" only when the activity's current gender is something else, so tapping
 * the already-chosen value sends nothing.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class FemaleGenderClickListener implements View.OnClickListener {
    final ModifyGenderActivity activity;
    FemaleGenderClickListener(ModifyGenderActivity activity){
        this.activity = activity;
    }
    public void onClick(View view) {
        if (!activity.gender.equals("1")) {
            activity.saveGender("1");
        }
    }
}
