/*
 * Opens InsertImageActivity when the avatar is tapped. The chosen image comes back to
 * PersonalInformationActivity's onActivityResult under this request code.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class PersonalInfoAvatarClickListener implements View.OnClickListener {

    final PersonalInformationActivity activity;

    PersonalInfoAvatarClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(activity, InsertImageActivity.class);
        activity.startActivityForResult(intent, 65556);
    }
}
