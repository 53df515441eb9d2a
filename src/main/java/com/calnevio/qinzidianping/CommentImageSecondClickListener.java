/*
 * Opens ShowImagesActivity for a comment's image list, starting at the second image (position 1).
 * When the list is null, the activity still starts but gets no images or position extra.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class CommentImageSecondClickListener implements View.OnClickListener {
	final ScenicActivity.CommentAdapter holder;
	
	private final List images;
	
	CommentImageSecondClickListener (ScenicActivity.CommentAdapter holder, List images) {
		this.holder = holder;
		this.images = images;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.activity, 
				ShowImagesActivity.class);
		if (images != null) {
			// The cast is needed for putExtra; a list that is not Serializable would throw
			// ClassCastException here.
			intent.putExtra("images", (Serializable) images);
			intent.putExtra("position", 1);
		}
		holder.activity.startActivity(intent);
	}

}
