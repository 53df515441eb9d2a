// Stand-in for the Umeng social SDK's SocializeListeners (not served by any registry): the
// callback interfaces, with the method names the app's implementers use.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

	// Sign-in (authorization) callbacks: a(Bundle, media) on completion, a(SocializeException,
	// media) on error; a(media) and b(media) are the start and cancel notices.
	public interface UMAuthListener {
		void a(SHARE_MEDIA platform);

		void a(Bundle values, SHARE_MEDIA platform);

		void a(SocializeException exception, SHARE_MEDIA platform);

		void b(SHARE_MEDIA platform);
	}

	// Share callbacks: a() on start, a(media, status, entity) on completion (status 200: shared).
	public interface SnsPostListener {
		void a();

		void a(SHARE_MEDIA platform, int statusCode, h entity);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int statusCode, h entity);
	}

	public interface UMDataListener {
		void onStart();

		void onComplete(int statusCode, Map<String, Object> info);
	}
}
