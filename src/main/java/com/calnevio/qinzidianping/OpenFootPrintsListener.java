/*
 * Opens MyFootPrintsActivity from MyActivity, passing whichever footprint data is present and the
 * stored user's id when there is one.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.User;

import java.util.ArrayList;

class OpenFootPrintsListener implements View.OnClickListener {
    final MyActivity activity;

    OpenFootPrintsListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(activity, MyFootPrintsActivity.class);
        Bundle bundle = new Bundle();
        if (activity.scenicFootPrints != null) {
            // Each object is wrapped in a one-element list to fit putParcelableArrayList. A null
            // value leaves its key out of the bundle.
            ArrayList scenic = new ArrayList<>();
            scenic.add(activity.scenicFootPrints);
            bundle.putParcelableArrayList("visited", scenic);
        }
        if (activity.allFootPrints != null) {
            ArrayList scenic = new ArrayList<>();
            scenic.add(activity.allFootPrints);
            bundle.putParcelableArrayList("not_visited", scenic);
        }
        // The stored user info is deserialized on each click only to read the id. With no stored
        // info, user_id is omitted.
        if (User.getUserInfo() != null)
            bundle.putInt("user_id", User.deSerializationUser(User.getUserInfo()).getUserId());
        i.putExtras(bundle);
        activity.startActivity(i);
    }
}
