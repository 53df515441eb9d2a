/*
 * Opens ShowImagesActivity on a tapped album image, passing the full-size URLs of all album images
 * and the tapped position. If the album was never loaded, the activity starts with neither extra.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.ScenicImage;
import com.huewu.pla.lib.internal.PLA_AdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class UserImageItemClickListener implements PLA_AdapterView.OnItemClickListener {

	final OtherUserActivity activity;

	UserImageItemClickListener(final OtherUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ShowImagesActivity.class);
		if (activity.albumImages != null) {
			List<String> images = new ArrayList<String>();

			for (int i = 0; i < activity.albumImages.size(); i++) {
				images.add(((ScenicImage) activity.albumImages.get(i)).getImage());
			}
			// The cast is needed because putExtra takes a Serializable, and the list built here is
			// an ArrayList.
			intent.putExtra("images", (Serializable) images);
			intent.putExtra("position", position);
		}

		activity.startActivity(intent);
	}

}
