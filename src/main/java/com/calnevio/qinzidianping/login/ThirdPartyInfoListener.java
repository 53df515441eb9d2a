/*
 * Receives a user's profile from the social SDK after third-party authorization. On success it
 * fills the login activity's shared request parameters with provider, open id and token, then
 * submits them as a registration. On failure it asks the SDK to delete the authorization for that
 * platform.
 */
package com.calnevio.qinzidianping.login;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class ThirdPartyInfoListener implements SocializeListeners.UMDataListener{
	private final SHARE_MEDIA media;

	@Override
	public void onStart() {
	}

	final AuthListener authListener;
	@Override
	public void onComplete(int code, Map<String, Object> info) {
		// Both a 200 code and a non-null map are needed. Anything else counts as failure and
		// triggers the deletion below.
		if (code == 200 && info != null) {
            Toast.makeText(authListener.activity, "获取用户资料成功",
                    Toast.LENGTH_SHORT).show();
            // Platforms other than QQ, Sina and WeChat leave oauth_provider as it was in the
            // shared parameters.
            if (media.equals(SHARE_MEDIA.QQ)) {
                authListener.activity.requestParams.put("oauth_provider", "tencent");
            } else if (media.equals(SHARE_MEDIA.SINA)) {
                authListener.activity.requestParams.put("oauth_provider", "sina");
            } else if (media.equals(SHARE_MEDIA.WEIXIN)) {
                authListener.activity.requestParams.put("oauth_provider", "weixin");
            }
            if (info.containsKey("uid")) {
                // The uid is converted to a string, while the access token is stored as the object
                // the SDK returned.
                authListener.activity.requestParams.put("open_id", info.get("uid")
                        .toString());
            }
            if (info.containsKey("access_token")) {
                authListener.activity.requestParams.put("access_token", info.get("access_token"));
            }
            // The same parameter object that was just filled is sent, so these values go with any
            // entries already in it.
            authListener.activity.submitRegister(authListener.activity.requestParams);
        } else {
            Toast.makeText(authListener.activity, "获取用户资料失败",
                    Toast.LENGTH_SHORT).show();
            authListener.activity.shareService.deleteOauth(authListener.activity, media, new AuthDeleteListener(this));
        }
	}
	
	ThirdPartyInfoListener(AuthListener listener, SHARE_MEDIA media) {
		this.authListener = listener;
		this.media = media;
	}
}
