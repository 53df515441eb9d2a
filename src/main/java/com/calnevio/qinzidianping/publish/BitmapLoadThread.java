/*
 * Loads one bitmap on this thread and caches it under the given key. It then posts a CallbackTask
 * through the cache's handler, and that task reads the bitmap field set here.
 */
package com.calnevio.qinzidianping.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class BitmapLoadThread extends Thread {
	final BitmapCache cache;
	private final boolean fromFile;
	private final String filePath;
	private final String url;
	private final String key;
	private final BitmapCache.ImageLoadCallback callback;
	private final ImageView view;
	Bitmap bitmap;

	BitmapLoadThread(BitmapCache cache, boolean fromFile, String filePath,
			String url, String key, BitmapCache.ImageLoadCallback callback, ImageView view) {
		this.cache = cache;
		this.fromFile = fromFile;
		this.filePath = filePath;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			if (this.fromFile) {
				// If the file decode returns null, the bitmap is loaded from the url instead. An
				// exception in either step leaves bitmap null.
				this.bitmap = BitmapFactory.decodeFile(this.filePath);
				if (this.bitmap == null)
					this.bitmap = this.cache.loadSampledBitmap(this.url);
			} else {
				this.bitmap = this.cache.loadSampledBitmap(this.url);
			}
		} catch (Exception e3) {
		}

		if (this.bitmap == null) {
			// A failed load caches and delivers the default bitmap rather than null.
			this.bitmap = AlbumFolderActivity.defaultBitmap;
		}
		this.cache.cacheBitmap(this.key, this.bitmap);

		if (this.callback != null) {
			// The url, not the cache key, is passed on as the callback's extra parameter.
			this.cache.handler.post(new CallbackTask(this, this.callback,
					this.view, this.url));
		}
	}
}
