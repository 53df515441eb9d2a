/*
 * Opens OtherUserActivity for one master row. That master's user id is passed as the "user_id"
 * extra.
 */
package com.calnevio.qinzidianping.adapter;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.OtherUserActivity;
import com.calnevio.qinzidianping.model.Master;

class MasterClickListener implements View.OnClickListener {
    final MasterAdapter adapter;
    private final Master item;

    MasterClickListener(MasterAdapter masterAdapter, Master item) {
        this.adapter = masterAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's Activity, which the adapter casts from the context it was given when
        // it was created.
        Intent intent = new Intent(adapter.activity,
                OtherUserActivity.class);
        intent.putExtra("user_id", item.getUserId());
        adapter.activity.startActivity(intent);
    }
}
