/*
 * Handles the outcome of a third-party OAuth authorization started by LoginActivity.authorize. On
 * success it copies the token fields from the returned Bundle into the activity's shared
 * requestParams, then asks the social service for the platform's user profile, with
 * ThirdPartyInfoListener handling the reply. authorize replaces requestParams before every
 * attempt, so the fields written here belong only to the current attempt.
 */
package com.calnevio.qinzidianping.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthListener implements SocializeListeners.UMAuthListener {

    final LoginActivity activity;

    AuthListener(LoginActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    /**
     * The platform the user chose; the profile lookup uses this value, not the callback's platform
     * argument.
     */
    private final SHARE_MEDIA media;

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        Toast.makeText(activity, "授权错误，请稍后再试。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle values, SHARE_MEDIA platform) {
        // 获取uid
        if (values != null && !TextUtils.isEmpty(values
                .getString("uid"))) {
            Toast.makeText(activity, "授权成功，正在获取用户资料，请稍后...", Toast.LENGTH_SHORT).show();

            // Each key is copied only if present, so a reply without expires_in simply leaves
            // oauth_expires unset.
            if (values.containsKey("expires_in")) {
                activity.requestParams.put("oauth_expires", values
                        .getString("expires_in"));
            }
            if (values.containsKey("uid")) {
                activity.requestParams.put("open_id", values.get("uid"));
            }
            if (values.containsKey("access_token")) {
                activity.requestParams.put("access_token", values
                        .get("access_token"));
            }

            activity.shareService.getPlatformInfo(activity, media, new ThirdPartyInfoListener(this, platform));
        } else {
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }
}
