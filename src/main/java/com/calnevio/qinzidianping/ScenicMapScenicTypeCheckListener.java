/*
 * Applies the scenic-type radio choice on the map. It sets or removes the category parameter under
 * AppConstants.categoryKey, updates the type title, hides the type radio group and reloads the
 * map's scenic list. Codes 1, 7, 21 and 22 are the same main_class_id values
 * ScenicMapScenicsResponseHandler checks to pick museum, farm, park and climb marker icons, so a
 * new type should be added in both places.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.RadioGroup;

import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;

class ScenicMapScenicTypeCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final ScenicMapActivity activity;

    ScenicMapScenicTypeCheckListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // The all button removes the key; for example, the farm button puts 7 and shows "农场". An
        // id matching no case leaves the parameter alone but still hides the group and reloads.
        switch (checkedId)
        {
            case R.id.scenic_map_scenic_all_btn:
                activity.requestParams.remove(AppConstants.categoryKey);
                activity.scenicTitleTv.setText("全部景点");
                break;

            case R.id.scenic_map_scenic_museum_btn:
                activity.requestParams.put(AppConstants.categoryKey, 1);
                activity.scenicTitleTv.setText("博物馆");
                break;

            case R.id.scenic_map_scenic_farm_btn:
                activity.requestParams.put(AppConstants.categoryKey, 7);
                activity.scenicTitleTv.setText("农场");
                break;

            case R.id.scenic_map_scenic_park_btn:
                activity.requestParams.put(AppConstants.categoryKey, 21);
                activity.scenicTitleTv.setText("公园");
                break;

            case R.id.scenic_map_scenic_climbing_btn:
                activity.requestParams.put(AppConstants.categoryKey, 22);
                activity.scenicTitleTv.setText("爬山");
                break;
        }

        // Hiding the group before the reload closes the picker as soon as a type is chosen.
        this.activity.scenicRadioGroup.setVisibility(View.GONE);

        activity.loadScenicList();
    }
}
