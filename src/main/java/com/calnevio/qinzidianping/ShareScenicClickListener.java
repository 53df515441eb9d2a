/*
 * Opens ShareActivity for the current scenic, passing its title, page URL, a plain-text excerpt of
 * its detail and its cover image. The event_name extra is set even when no scenic is loaded.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;

class ShareScenicClickListener implements View.OnClickListener {
	final ScenicActivity activity;
	
	ShareScenicClickListener (ScenicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShareActivity.class);
		Bundle bundle = new Bundle();
		if (activity.scenic != null) {
			bundle.putString("title", activity.scenic.getTitle());
			bundle.putString("target_url", AppConstants.siteUrl+"/scenic/scenics/"+activity.scenic.getId());
			// HTML tags are removed and the text is cut to 30 characters. For example, a
			// 45-character text shares characters 0 to 29, while a shorter or null result is
			// passed unchanged.
			String content = AppUtils.stripHtmlTags(activity.scenic.getDetail());
			if (content != null && content.length() > 30) {
				bundle.putString("content", content.substring(0, 30));
			} else {
				bundle.putString("content", content);
			}
			bundle.putString("image", activity.scenic.getCoverImg());
		}
		bundle.putString("event_name", "分享景点");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
