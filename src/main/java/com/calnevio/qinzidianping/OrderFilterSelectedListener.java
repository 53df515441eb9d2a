/*
 * Maps a sort-order spinner choice onto the "order" request parameter and reloads comments when
 * the choice differs from sortSelections[0].
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.AdapterView;

class OrderFilterSelectedListener implements AdapterView.OnItemSelectedListener {
	final ScenicActivity.CommentAdapter holder;
	
	OrderFilterSelectedListener (ScenicActivity.CommentAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (position != holder.activity.sortSelections[0]) {
			holder.activity.sortSelections[0] = position;
			switch (position) {
			case 0:
				// Position 0 means the default order and removes the key; 1 sorts by rating and 2
				// by latest.
				holder.activity.requestParams.remove("order");
				break;
			case 1:
				holder.activity.requestParams.put("order", "rating");
				break;
			case 2:
				holder.activity.requestParams.put("order", "latest");
				break;
			}
			holder.activity.loadComments(0, 20, 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
