/*
 * Pull-to-refresh reloads from the start: removing last_time drops the paging cursor, and page 1
 * makes the handler clear the list.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class NoticeRefreshListener implements XListView.OnRefreshListener {
	final NoticeActivity activity;

	NoticeRefreshListener(final NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestParams.remove("last_time");
		activity.loadNotices(20, 1);
	}

}
