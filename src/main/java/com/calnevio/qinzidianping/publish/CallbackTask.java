/*
 * Runnable posted by BitmapLoadThread that hands the view, the loader's bitmap and the key to the
 * callback.
 */
package com.calnevio.qinzidianping.publish;

import android.widget.ImageView;

class CallbackTask implements Runnable {
	final BitmapLoadThread loader;
	private final BitmapCache.ImageLoadCallback callback;
	private final ImageView view;
	private final String key;

	CallbackTask(BitmapLoadThread loader, BitmapCache.ImageLoadCallback callback,
			ImageView view, String key) {
		this.loader = loader;
		this.callback = callback;
		this.view = view;
		this.key = key;
	}

	public void run() {
		// Reads loader.bitmap at run time, after BitmapLoadThread has assigned it.
		this.callback.onImageLoaded(this.view, this.loader.bitmap, this.key);
	}
}
