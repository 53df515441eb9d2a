// Stand-in for the Umeng social SDK's service implementation (not served by any registry).
// Sharing sends nothing: postShare keeps what was shared (readable through the static getters,
// e.g. by a test) and reports success (status 200) to the registered post listeners and the one
// passed in. Sign-in returns the platform account given by the system properties
// "social.account.uid" and "social.account.screen_name" (uid, screen_name), for every platform;
// with no uid set it reports an error. deleteOauth completes at once.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialService implements UMSocialService {
	static final int STATUS_OK = 200;
	// the SDK's "not authorized" status
	static final int STATUS_NO_ACCOUNT = -101;

	private static SHARE_MEDIA lastSharedPlatform;
	private static String lastSharedText;
	private static UMediaObject lastSharedMedia;

	private final List<SocializeListeners.SnsPostListener> postListeners = new ArrayList<SocializeListeners.SnsPostListener>();
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;

	SocialService() {
	}

	public static SHARE_MEDIA getLastSharedPlatform() {
		return lastSharedPlatform;
	}

	public static String getLastSharedText() {
		return lastSharedText;
	}

	public static UMediaObject getLastSharedMedia() {
		return lastSharedMedia;
	}

	@Override
	public void registerListener(SocializeListeners.SnsPostListener listener) {
		postListeners.add(listener);
	}

	@Override
	public SocializeConfig getConfig() {
		return config;
	}

	@Override
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		String uid = System.getProperty("social.account.uid");
		if (uid == null || uid.length() == 0) {
			listener.onError(new SocializeException("no " + platform + " account"), platform);
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", uid);
		listener.onComplete(values, platform);
	}

	@Override
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		String uid = System.getProperty("social.account.uid");
		if (uid == null || uid.length() == 0) {
			listener.onComplete(STATUS_NO_ACCOUNT, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", uid);
		info.put("screen_name", System.getProperty("social.account.screen_name", ""));
		listener.onComplete(STATUS_OK, info);
	}

	@Override
	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(STATUS_OK, new SocializeEntity());
	}

	@Override
	public void setShareContent(String content) {
		shareContent = content;
	}

	@Override
	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	@Override
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		lastSharedPlatform = platform;
		lastSharedText = shareContent;
		lastSharedMedia = shareMedia;
		List<SocializeListeners.SnsPostListener> notified = new ArrayList<SocializeListeners.SnsPostListener>(postListeners);
		if (listener != null && !notified.contains(listener)) {
			notified.add(listener);
		}
		for (SocializeListeners.SnsPostListener postListener : notified) {
			postListener.onStart();
			postListener.onComplete(platform, STATUS_OK, new SocializeEntity());
		}
	}
}
