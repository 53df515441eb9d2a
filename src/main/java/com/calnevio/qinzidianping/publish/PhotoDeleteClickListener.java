/*
 * Deletes the photo on the current page. When a comment is attached it also calls deleteImage. If
 * only one photo remains, all shared state and the cache are cleared and the screen closes;
 * otherwise that page's entries are dropped and the pager is redrawn.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class PhotoDeleteClickListener implements View.OnClickListener {
	
	final PhotoActivity activity;
	
	PhotoDeleteClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.comment!=null){
			activity.deleteImage(activity.pageIndex);
		}
		if (activity.pageViews.size() == 1) {
			PublishUtils.bitmaps.clear();
			PublishUtils.paths.clear();
			PublishUtils.selectedCount = 0;
			ImageFileCache.getInstance(activity).clearCache();
			activity.finish();
		} else {
			String newStr = PublishUtils.imageName(activity.paths.get(activity.pageIndex));
			activity.bitmaps.remove(activity.pageIndex);
			activity.paths.remove(activity.pageIndex);
			// 记录被删除图片的名字，以便点击"完成"时删除其缓存文件
			activity.selectedPaths.add(newStr);
			// position becomes selectedCount on Done, so it drops by one for each deletion.
			activity.position -= 1;
			activity.viewPager.removeAllViews();
			activity.pageViews.remove(activity.pageIndex);
			activity.pagerAdapter.setViews(activity.pageViews);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}

}
