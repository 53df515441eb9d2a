/*
 * Opens the image grid for the tapped album folder, passing that folder's image list, then closes
 * the folder screen.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumFolderItemClickListener implements AdapterView.OnItemClickListener {
	
	final AlbumFolderActivity activity;
	
	AlbumFolderItemClickListener(AlbumFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// The cast throws ClassCastException at runtime if the album's images list is not
		// Serializable.
		intent.putExtra("imagelist", (Serializable) activity.albums.get(position).images);
		activity.startActivity(intent);
		activity.finish();
	}

}
