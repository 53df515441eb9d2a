/*
 * Loads one page of notices into NoticeActivity. On success, page 1 clears the list first, and
 * each notice is built with the shared sender fields. The adapter is then refreshed, and unread
 * notices lower the user's stored notice count. When success is not true, a dialog shows the
 * server's message or a fallback error. The refresh and load-more indicators are stopped both on
 * success and when the request fails.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.Notice;
import com.calnevio.qinzidianping.model.User;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class NoticeListHandler extends CustomJsonHttpHandler {

	final NoticeActivity activity;
	private final int pageIndex;

	NoticeListHandler(final NoticeActivity activity, final Context context,
			final int pageIndex) {
		super(context);
		this.activity = activity;
		this.pageIndex = pageIndex;

	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {
		// These are stopped first so the list's spinners end whichever branch follows.
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete(false);
		if (!response.isNull("success")
				&& response.optBoolean("success")) {
			int unreadNum = 0;
			JSONObject sender = response.optJSONObject("sender");
			JSONArray noticeList = response.optJSONArray("notices");
			// Both sender and notices must be present, since the single sender block supplies the
			// sender fields of every notice on the page.
			if (sender != null && noticeList != null) {
				// Page 1 means a refresh, so it replaces the list; later pages append to it.
				if (pageIndex == 1) {
					activity.notices.clear();
				}

				for (int i = 0; i < noticeList.length(); i++) {
					JSONObject noticeObject = noticeList.optJSONObject(i);
					activity.notices.add(new Notice(sender
							.optInt("sender_id"), sender.optString("sender_name"),
							sender.optString("sender_avatar"), noticeObject
									.optInt("notice_id"), noticeObject
									.optString("title"), noticeObject
									.optString("content"), noticeObject
									.optString("available_time"), noticeObject
									.optString("status"), noticeObject
									.optString("send_time")));

					// Status "0" marks a notice as unread.
					if (noticeObject.optString("status").equals("0")) {
						unreadNum++;
					}
				}
				activity.noticeAdapter.notifyDataSetChanged();
				if (unreadNum > 0) {
					User user = User
							.deSerializationUser(User.getUserInfo());
					// The count is clamped at zero: a stored count of 3 with 5 unread gives 0, not
					// -2.
					user.setUserNoticeNum(user.getUserNoticeNum() - unreadNum < 0 ? 0
							: user.getUserNoticeNum() - unreadNum);
					User.updateUserInfo(user);
				}
			}

		} else if (!response.isNull("message")) {
			MessageDialog.show(activity, null,
					response.optString("message"),
					new NoticeMessageDialogListener(this), null);

		} else {

			MessageDialog.show(activity, null, "服务器出错，请稍后再试",
					new NoticeErrorDialogListener(this), null);

		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	protected void onRequestFailed() {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete(false);
	}
}
