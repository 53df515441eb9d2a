/*
 * On click, saves gender "0" only when the activity's current gender differs, so tapping the
 * already-set value does nothing.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class MaleGenderClickListener implements View.OnClickListener {
    final ModifyGenderActivity activity;
    MaleGenderClickListener(ModifyGenderActivity activity){
        this.activity = activity;
    }
    public void onClick(View view) {
        if (!activity.gender.equals("0")) {
            activity.saveGender("0");
        }
    }
}
