/*
 * Shows a bitmap that BitmapCache loaded for ImageGridAdapter only if the first extra parameter
 * equals the image view's tag. A view recycled for another item therefore keeps its current image.
 * Mismatches and null views or bitmaps are only logged.
 */
package com.calnevio.qinzidianping.publish;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageGridLoadCallback implements BitmapCache.ImageLoadCallback {
	final ImageGridAdapter adapter;

	ImageGridLoadCallback(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onImageLoaded(ImageView imageView, Bitmap bitmap,
			Object... params) {
		if (imageView != null && bitmap != null) {
			String url = (String) params[0];
			if (url != null && url.equals(imageView.getTag())) {
				imageView.setImageBitmap((bitmap));
			} else {
				Log.e(adapter.tag, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.tag, "callback, bmp null");
		}
	}
}
