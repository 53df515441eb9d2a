/*
 * Shows a toast when a share post finishes, reporting success only for status code 200; any other
 * code is included in the failure text. LoginActivity registers it on its social service in
 * initViews, and onStart does nothing.
 */
package com.calnevio.qinzidianping.login;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {

    final LoginActivity activity;

    SharePostListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int statusCode, com.umeng.socialize.bean.SocializeEntity entity) {
        if (statusCode == 200) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "分享失败 : error code : " + statusCode, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
