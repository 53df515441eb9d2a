// Stand-in for the Umeng social SDK's UMSocialService (not served by any registry), with the
// method names the callers use: a(SnsPostListener) registerListener, c() getConfig,
// a(Context, SHARE_MEDIA, UMAuthListener) doOauthVerify, a(Context, SHARE_MEDIA, UMDataListener)
// getPlatformInfo, a(String) setShareContent, a(UMediaObject) setShareMedia, and postShare,
// the share call itself.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

	void a(SocializeListeners.SnsPostListener listener);

	SocializeConfig c();

	void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

	void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

	void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

	void a(String shareContent);

	void a(UMediaObject shareMedia);

	void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
