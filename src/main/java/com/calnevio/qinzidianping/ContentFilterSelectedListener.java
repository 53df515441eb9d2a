/*
 * Maps a content-filter spinner choice onto the "content" request parameter and reloads comments
 * whenever the position differs from the one stored in sortSelections[1].
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.AdapterView;

class ContentFilterSelectedListener implements AdapterView.OnItemSelectedListener {
	final ScenicActivity.CommentAdapter holder;
	
	ContentFilterSelectedListener (ScenicActivity.CommentAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (position != holder.activity.sortSelections[1]) {
			holder.activity.sortSelections[1] = position;
			switch (position) {
			case 0:
				// Position 0 means all content, so the key is dropped; positions 1 to 4 select
				// recipe, baby_like, traffic and food.
				holder.activity.requestParams.remove("content");
				break;
			case 1:
				holder.activity.requestParams.put("content", "recipe");
				break;
			case 2:
				holder.activity.requestParams.put("content", "baby_like");
				break;
			case 3:
				holder.activity.requestParams.put("content", "traffic");
				break;
			case 4:
				holder.activity.requestParams.put("content", "food");
				break;
			}
			// Reloads with the same fixed arguments as the age and order filter listeners.
			holder.activity.loadComments(0, 20, 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
