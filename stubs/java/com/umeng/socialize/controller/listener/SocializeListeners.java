// Stand-in for the Umeng social SDK's SocializeListeners (not served by any registry): the
// callback interfaces.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

	// Sign-in (authorization) callbacks.
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle values, SHARE_MEDIA platform);

		void onError(SocializeException exception, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	// Share callbacks (completion status 200: shared).
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int statusCode, SocializeEntity entity);
	}

	public interface UMDataListener {
		void onStart();

		void onComplete(int statusCode, Map<String, Object> info);
	}
}
