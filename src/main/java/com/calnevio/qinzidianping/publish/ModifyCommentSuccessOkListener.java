/*
 * OK callback of the edit success dialog. It closes the dialog, returns the updated comment as the
 * "comments" extra with RESULT_OK, finishes the activity, then clears the image file cache and
 * resets PublishUtils' shared picking state.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;
import android.content.Intent;

import cn.staray.widget.MessageDialog;

class ModifyCommentSuccessOkListener implements MessageDialog.OkCallback {
	final ModifyCommentSubmitHandler handler;

	ModifyCommentSuccessOkListener(ModifyCommentSubmitHandler handler) {
		this.handler = handler;
	}

	public void onOK() {
		MessageDialog.dismiss();
		Intent intent = new Intent();
		handler.activity.extras.putSerializable("comments", handler.activity.comment);
		intent.putExtras(handler.activity.extras);
		handler.activity.setResult(Activity.RESULT_OK, intent);
		handler.activity.finish();
		ImageFileCache.getInstance(handler.activity).clearCache();// 清空本地缓存
		PublishUtils.reset();
	}

}
