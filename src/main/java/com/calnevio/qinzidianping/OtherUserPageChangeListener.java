/*
 * Switches tabs on the other-user screen and loads each tab's data the first time it is shown. Tab
 * 1 creates the comment list and adapter and makes the first comment request, and tab 2 does the
 * same for the album images. The null checks make later visits reuse what is already loaded.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;

import com.calnevio.qinzidianping.adapter.ScenicImageAdapter;

import java.util.ArrayList;

class OtherUserPageChangeListener implements ViewPager.OnPageChangeListener {
	final OtherUserActivity activity;

	OtherUserPageChangeListener(final OtherUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// selectTab runs for every position, including 0, which has nothing to load.
		activity.selectTab(position);
		switch (position) {
		case 0:
			break;
		case 1:
			if (activity.comments == null) {
				activity.comments = new ArrayList<>();
				activity.commentAdapter = activity. new CommentAdapter(
						activity.comments, activity);
				activity.commentListView
						.setAdapter(activity.commentAdapter);
				activity.loadComments(0, 20, 1);
			}
			break;
		case 2:
			if (activity.albumImages == null) {
				activity.albumImages = new ArrayList<>();
				activity.albumAdapter = new ScenicImageAdapter(
						activity, activity.albumImages);
				activity.albumListView
						.setAdapter(activity.albumAdapter);
				activity.loadAlbum();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

}
