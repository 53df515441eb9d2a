/*
 * Shows the outcome of a report request in a MessageDialog. When success is true it shows a fixed
 * success text with ScenicReportOkListener. Otherwise it shows the server's msg with
 * ScenicReportDismissListener. Unlike the other handlers here, it does not check the status code.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ScenicReportHandler extends CustomJsonHttpHandler {
    final ScenicActivity activity;

    ScenicReportHandler(ScenicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A null response skips both dialogs but still reaches the base onSuccess below.
        if (response != null) {
            if (response.optBoolean("success")) {
                MessageDialog.show(activity,
                        "",
                        "举报成功！",
                        new ScenicReportOkListener(this),
                        null
                );
            } else {
                // Without a msg key, a failed report shows nothing.
                if (response.has("msg")) {
                    String errorMsg = response.optString("msg");
                    MessageDialog.show(activity,
                            "",
                            errorMsg,
                            new ScenicReportDismissListener(this),
                            null
                    );
                }
            }
        }
        super.onSuccess(statusCode, headers, response);
    }
}
