/*
 * Opens ShowImagesActivity for a tapped grid cell, passing the getImage value of every ScenicImage
 * in activity.images, in list order, together with the tapped position.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;

import java.util.ArrayList;

class ImageItemClickListener implements PLA_AdapterView.OnItemClickListener {

    final ScenicImageListActivity activity;

    ImageItemClickListener(ScenicImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(activity, ShowImagesActivity.class);
        // When images is null the intent starts with no extras at all, not even the position.
        if (activity.images != null) {
            ArrayList<String> imgs = new ArrayList<String>();
            for (int i = 0; i<activity.images.size(); i++) {
                imgs.add(activity.images.get(i).getImage());
            }
            intent.putExtra("images", imgs);
            intent.putExtra("position", position);
        }

        activity.startActivity(intent);
    }
}
