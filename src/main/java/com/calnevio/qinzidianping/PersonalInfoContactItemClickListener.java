package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Contact list of the personal information screen. Its only row (position 0) is the bound phone,
 * which opens the phone binding screen; the result comes back under request code 65558.
 */
class PersonalInfoContactItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalInformationActivity activity;

    PersonalInfoContactItemClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                Intent intent = new Intent(activity, BindingPhoneActivity.class);
                activity.startActivityForResult(intent, 65558);
                break;
            }
        }
    }
}
