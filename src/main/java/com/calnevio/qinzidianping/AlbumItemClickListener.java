/*
 * Opens ShowImagesActivity when an item of the album grid is tapped, passing the album's image
 * URLs and the tapped position.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ScenicImage;
import com.huewu.pla.lib.internal.PLA_AdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class AlbumItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final MyPersonalAlbumActivity activity;

    AlbumItemClickListener(MyPersonalAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> adapterView, View view, int position, long id) {
        Intent i = new Intent(activity, ShowImagesActivity.class);
        // When the image list is null, the viewer is started with no extras at all, not even the
        // position.
        if (activity.images != null) {
            // Collects only each ScenicImage's getImage value, in list order, so the tapped
            // position indexes into this list. The list is cast to Serializable, which ArrayList
            // implements.
            List mImages = new ArrayList<>();
            for (int index = 0; index < activity.images.size(); index++) {
                mImages.add(((ScenicImage) activity.images.get(index)).getImage());
            }
            i.putExtra("images", (Serializable) mImages);
            i.putExtra("position", position);
        }
        activity.startActivity(i);
    }
}
