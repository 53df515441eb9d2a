/*
 * Handles taps on the main user-info list of the personal information screen. Rows 0 to 2 open the
 * nickname editor, the gender editor and the district chooser, each for result with its own
 * request code. The editors get their list item under "custom_button", while the district chooser
 * gets no extras. Other positions are ignored.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PersonalInfoItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalInformationActivity activity;

    PersonalInfoItemClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                Intent intent = new Intent(activity, ModifyNicknameActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires the row's item to be Serializable, or a ClassCastException is
                // thrown before the editor opens.
                bundle.putSerializable("custom_button", (Serializable) activity.userInfoItems.get(0));
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 65545);
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, ModifyGenderActivity.class);
                Bundle bundle = new Bundle();
                // The gender row reuses ModifyGenderActivity, which the baby list opens under
                // 65559. The request code 65552 is what separates the two results.
                bundle.putSerializable("custom_button", (Serializable) activity.userInfoItems.get(1));
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 65552);
                break;
            }
            case 2: {
                // Starts with no bundle, so the chooser begins without the current region.
                Intent intent = new Intent(activity, DistrictChooseActivity.class);
                activity.startActivityForResult(intent, 65554);
                break;
            }
        }
    }
}
