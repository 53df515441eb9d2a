/*
 * Maps an age-filter spinner choice onto the "age" request parameter of ScenicActivity and reloads
 * comments whenever the selection actually changes.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.AdapterView;

class AgeFilterSelectedListener implements AdapterView.OnItemSelectedListener {
	final ScenicActivity.CommentAdapter holder;
	
	AgeFilterSelectedListener (ScenicActivity.CommentAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Slot 2 of sortSelections holds the last age choice, so picking the same item again
		// causes no reload.
		if (position != holder.activity.sortSelections[2]) {
			holder.activity.sortSelections[2] = position;
			switch (position) {
			case 0:
				// Position 0 means no age filter, so the key is removed rather than sent with an
				// empty value.
				holder.activity.requestParams.remove("age");
				break;
			case 1:
				holder.activity.requestParams.put("age", "0_3");
				break;
			case 2:
				holder.activity.requestParams.put("age", "3_6");
				break;
			case 3:
				holder.activity.requestParams.put("age", "6_12");
				break;
			case 4:
				holder.activity.requestParams.put("age", "12_");
			}
			// Reloads with the same fixed arguments that the content and order filter listeners
			// use.
			holder.activity.loadComments(0, 20, 1);
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
