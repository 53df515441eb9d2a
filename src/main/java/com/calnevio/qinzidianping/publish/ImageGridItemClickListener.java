/*
 * Item click listener for the image grid that only makes the adapter rebind its cells; selection
 * itself is toggled by each cell's image click listener.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.gridAdapter.notifyDataSetChanged();
	}

}
