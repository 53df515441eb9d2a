/*
 * Reacts to the age spinner on the scenic list. It records the chosen position in slot 1 of the
 * activity's shared conditionSelections array, rewrites the "age" request parameter and reloads
 * through loadScenics(0, 20, 1). The region and order spinners use slots 0 and 2 of the same
 * array.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.AdapterView;

class ScenicListAgeSelectListener implements AdapterView.OnItemSelectedListener
{
    ScenicListAgeSelectListener(final ScenicListActivity.ScenicListAdapter filter)
    {
        this.filter = filter;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Skipping an unchanged position avoids a reload when the spinner reports the current
        // choice again, as it does when first laid out.
        if(position != filter.activity.conditionSelections[1])
        {
            filter.activity.conditionSelections[1] = position;

            switch (position)
            {
                // Position 0 drops the age filter entirely; for example, position 2 sets "age" to
                // "3_6". A position past 4 changes no parameter but still reloads.
                case 0:
                    filter.activity.requestParams.remove("age");
                    break;

                case 1:
                    filter.activity.requestParams.put("age", "0_3");
                    break;

                case 2:
                    filter.activity.requestParams.put("age", "3_6");
                    break;

                case 3:
                    filter.activity.requestParams.put("age", "6_12");
                    break;

                case 4:
                    filter.activity.requestParams.put("age", "12_");
                    break;
            }

            filter.activity.loadScenics(0, 20, 1);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {
        // Do Nothing
    }

    final ScenicListActivity.ScenicListAdapter filter;
}
