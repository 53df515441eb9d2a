/*
 * Applies the age radio choice on the scenic map. It sets or removes the "age" request parameter,
 * updates the age title text to match, hides the age radio group and reloads the map's scenic
 * list. The age values are the same strings the list screen's age spinner sends.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.RadioGroup;

import com.calnevio.qinzizuji.R;

class ScenicMapAgeCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final ScenicMapActivity activity;

    ScenicMapAgeCheckListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // The all-ages button removes "age"; for example, the 3–6 button puts "3_6" and shows
        // "3~6岁". An id matching no case changes nothing here but still hides the group and
        // reloads.
        switch (checkedId)
        {
            case R.id.scenic_map_age_all_btn:
                activity.requestParams.remove("age");
                activity.ageTitleTv.setText("全年龄段");
                break;

            case R.id.scenic_map_age_0_3_btn:
                activity.requestParams.put("age", "0_3");
                activity.ageTitleTv.setText("3岁以下");
                break;

            case R.id.scenic_map_age_3_6_btn:
                activity.requestParams.put("age", "3_6");
                activity.ageTitleTv.setText("3~6岁");
                break;

            case R.id.scenic_map_age_6_12_btn:
                activity.requestParams.put("age", "6_12");
                activity.ageTitleTv.setText("6~12岁");
                break;

            case R.id.scenic_map_age_12_btn:
                activity.requestParams.put("age", "12_");
                activity.ageTitleTv.setText("12岁以上");
                break;
        }

        // Hiding the group before loading closes the picker as soon as a choice is made.
        activity.ageRadioGroup.setVisibility(View.GONE);

        activity.loadScenicList();
    }
}
