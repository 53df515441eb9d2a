/*
 * Shows a loaded bitmap in an ImageView only while the view still belongs to the same image, and
 * logs under the adapter's tag otherwise.
 */
package com.calnevio.qinzidianping.publish;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements BitmapCache.ImageLoadCallback {
	final ImageBucketAdapter adapter;

	BucketImageCallback(ImageBucketAdapter adapter) {
		this.adapter = adapter;
	}

	public void onImageLoaded(ImageView imageView, Bitmap bitmap,
			Object... params) {
		if ((imageView == null) || (bitmap == null)) {
			Log.e(this.adapter.tag, "callback, bmp null");
			return;
		}

		String path = (String) params[0];
		// Recycled views get a new tag, so a bitmap that arrives late for an older path is dropped
		// instead of shown.
		if ((path == null) || (!path.equals(imageView.getTag()))) {
			Log.e(this.adapter.tag, "callback, bmp not match");
			return;
		}

		imageView.setImageBitmap(bitmap);
	}
}
