/*
 * Reacts to the region spinner on the scenic list. It records the position in slot 0 of the
 * activity's conditionSelections array, maps it to a numeric "region" request parameter, and
 * reloads with loadScenics(0, 20, 1). The age and order spinners write to the same array and the
 * same requestParams map, so all three filters combine in the next request.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.AdapterView;

class ScenicListRegionSelectListener implements AdapterView.OnItemSelectedListener
{
    ScenicListRegionSelectListener(final ScenicListActivity.ScenicListAdapter filter)
    {
        this.filter = filter;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Comparing with the stored selection keeps a repeat report of the same position from
        // triggering another load.
        if(position != filter.activity.conditionSelections[0])
        {
            filter.activity.conditionSelections[0] = position;

            // Position 0 removes "region", so no region filter is sent. Positions 1 to 16 map to
            // fixed codes: 37 and 38 for the first two, then 41 through 54 in order. So position 3
            // sends 41 and position 16 sends 54. Because the codes skip 39 and 40, a position
            // cannot be turned into its code by a single offset; a new entry must be added as its
            // own case.
            switch (position)
            {
                case 0:
                    filter.activity.requestParams.remove("region");
                    break;

                case 1:
                    // Region codes are stored as Integer values, unlike the string values the age
                    // and order spinners put in the same map.
                    filter.activity.requestParams.put("region", 37);
                    break;

                case 2:
                    filter.activity.requestParams.put("region", 38);
                    break;

                case 3:
                    filter.activity.requestParams.put("region", 41);
                    break;

                case 4:
                    filter.activity.requestParams.put("region", 42);
                    break;

                case 5:
                    filter.activity.requestParams.put("region", 43);
                    break;

                case 6:
                    filter.activity.requestParams.put("region", 44);
                    break;

                case 7:
                    filter.activity.requestParams.put("region", 45);
                    break;

                case 8:
                    filter.activity.requestParams.put("region", 46);
                    break;

                case 9:
                    filter.activity.requestParams.put("region", 47);
                    break;

                case 10:
                    filter.activity.requestParams.put("region", 48);
                    break;

                case 11:
                    filter.activity.requestParams.put("region", 49);
                    break;

                case 12:
                    filter.activity.requestParams.put("region", 50);
                    break;

                case 13:
                    filter.activity.requestParams.put("region", 51);
                    break;

                case 14:
                    filter.activity.requestParams.put("region", 52);
                    break;

                case 15:
                    filter.activity.requestParams.put("region", 53);
                    break;

                case 16:
                    filter.activity.requestParams.put("region", 54);
                    break;
            }

            // A position outside 0 to 16 leaves "region" as it was, but the list still reloads.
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
