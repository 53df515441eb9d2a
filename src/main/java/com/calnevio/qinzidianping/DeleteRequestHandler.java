/*
 * Reads the delete reply. When "success" is true it opens a confirmation dialog whose OK removes
 * the row; otherwise it shows the server's "msg" with a callback that only dismisses.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class DeleteRequestHandler extends CustomJsonHttpHandler {
	final DeleteConfirmListener confirmListener;
	private final int position;
	DeleteRequestHandler(DeleteConfirmListener confirmListener, Context context, int position) {
		super(context);
		this.confirmListener = confirmListener;
		this.position = position;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A null response shows no dialog at all, though the base class still receives it below.
		if (response != null) {
			boolean success = response.optBoolean("success");
			if (success) {
				// The row is not removed here; DeleteSuccessDialogListener removes it after the
				// user taps OK.
				MessageDialog.show(confirmListener.clickListener.adapter.activity, "", "订单删除成功！", new DeleteSuccessDialogListener(this, position), null);
			} else {
				MessageDialog.show(confirmListener.clickListener.adapter.activity, "", response.optString("msg"), new DeleteFailDialogListener(this), null);
			}
		}
		super.onSuccess(statusCode, headers, response);
	}
}
