/*
 * Loads the next page of notices, using the send time of the last loaded notice as the last_time
 * cursor. With no notices loaded, the parameter is left as it was.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class NoticeLoadMoreListener implements XListView.OnLoadListener {

	final NoticeActivity activity;

	NoticeLoadMoreListener(final NoticeActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onLoad() {

		if (!activity.notices.isEmpty()) {
			activity.requestParams
					.put("last_time",
							activity.notices
									.get(activity.notices.size() - 1)
									.getSendTime());
		}

		activity.loadNotices(20, 0);
	}

}
