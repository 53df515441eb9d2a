/*
 * Reacts to the sort-order spinner on the scenic list. It stores the position in slot 2 of
 * conditionSelections, sets or removes the "order" request parameter, and reloads through
 * loadScenics(0, 20, 1).
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.AdapterView;

class ScenicListOrderSelectListener implements AdapterView.OnItemSelectedListener
{
    ScenicListOrderSelectListener(final ScenicListActivity.ScenicListAdapter filter)
    {
        this.filter = filter;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Same guard as the other spinners: re-selecting the current position makes no request.
        if(position != filter.activity.conditionSelections[2])
        {
            filter.activity.conditionSelections[2] = position;

            switch (position)
            {
                // Position 0 sends no order parameter, 1 orders by "comment_count" and 2 by "pv";
                // any other position keeps the old value but still reloads.
                case 0:
                    filter.activity.requestParams.remove("order");
                    break;

                case 1:
                    filter.activity.requestParams.put("order", "comment_count");
                    break;

                case 2:
                    filter.activity.requestParams.put("order", "pv");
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
