/*
 * Handles taps on the two-row list of the personal information screen. Row 0 opens the gender
 * editor with the first baby item. Row 1 opens the date picker with "date_of_max_or_min" set to
 * "min". Other positions do nothing. Each row uses its own request code, also distinct from the
 * 65552 of the user gender row, so onActivityResult can tell the results apart.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnevio.qinzidianping.login.DatePickerActivity;
import com.calnevio.qinzidianping.model.User;

import java.io.Serializable;

class PersonalInfoGenderBirthdayItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalInformationActivity activity;

    PersonalInfoGenderBirthdayItemClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                final Intent intent = new Intent(activity, ModifyGenderActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires babyItems.get(0) to be Serializable. Otherwise it throws
                // ClassCastException before the screen opens.
                bundle.putSerializable("custom_button", (Serializable) activity.babyItems.get(0));
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 65559);
                break;
            }
            case 1: {
                final Intent intent = new Intent(activity, DatePickerActivity.class);
                final Bundle bundle = new Bundle();
                User.deSerializationUser(User.getUserInfo());
                // Only the "min" flag is put in the bundle, so no current date is passed to the
                // picker.
                bundle.putString("date_of_max_or_min", "min");
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 65555);
                break;
            }
        }

    }

}
