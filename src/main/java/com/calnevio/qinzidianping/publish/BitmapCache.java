/*
 * Caches decoded bitmaps in memory by URI and puts them into ImageViews. displayImage uses the
 * thumbnail URI when given, else the full image URI. A live cached bitmap is shown at once;
 * otherwise the view is blanked and a BitmapLoadThread built with this cache does the load.
 * loadSampledBitmap decodes a local file scaled down by a power of two.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
	public Handler handler;
	public final String className = getClass().getSimpleName();
	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure, so a present
	 * key can still miss; all access locks on the map itself.
	 */
	private final HashMap<String, SoftReference<Bitmap>> cache;

	public BitmapCache() {
		handler = new Handler();
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public void cacheBitmap(String uri, Bitmap bitmap) {
		// Empty URIs and null bitmaps are ignored; a repeated URI replaces the old entry.
		if (!TextUtils.isEmpty(uri) && bitmap != null) {
			synchronized (cache) {
				cache.put(uri, new SoftReference<Bitmap>(bitmap));
			}
		}
	}

	public void displayImage(ImageView imageView, String thumbUrl,
			String imageUrl, BitmapCache.ImageLoadCallback callback) {
		if (TextUtils.isEmpty(thumbUrl) && TextUtils.isEmpty(imageUrl)) {
			return;
		}
		boolean fromNetwork = true;
		String uri = null;
		if (!TextUtils.isEmpty(thumbUrl)) {
			// 加载小缩列图
			fromNetwork = true;
			uri = thumbUrl;
		} else if (!TextUtils.isEmpty(imageUrl)) {
			uri = imageUrl;
			fromNetwork = false;
		} else {
			return;
		}
		SoftReference<Bitmap> localRef;
		synchronized (cache) {
			localRef = cache.get(uri);
		}
		if (localRef != null) {
			Bitmap localBitmap = localRef.get();
			if (localBitmap != null) {
				// The callback gets imageUrl as its extra argument even when the hit came from the
				// thumbnail URI.
				if (callback != null) {
					callback.onImageLoaded(imageView, localBitmap, imageUrl);
				}
				imageView.setImageBitmap(localBitmap);
				return;
			}
		}
		// Blanked first so a reused view doesn't keep showing an older image while the load runs.
		imageView.setImageBitmap(null);
		new BitmapLoadThread(this, fromNetwork, thumbUrl, imageUrl, uri,
				callback, imageView).start();
	}

	public Bitmap loadSampledBitmap(String filePath) throws IOException {
		BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bufferedInputStream, null, localOptions);
		bufferedInputStream.close();
		int w = localOptions.outWidth;
		int h = localOptions.outHeight;
		int inSampleSize = 0;
		// Finds the smallest shift that brings both sides to at most 256 px. For example, 1000x600
		// needs shift 2 (250x150), so inSampleSize becomes 4. Zero bounds from an unreadable file
		// leave shift 0 and a sample size of 1.
		while ((w >> inSampleSize) > 256 || (h >> inSampleSize) > 256) {
			inSampleSize += 1;
		}
		
		// The bounds-only decode consumed the first stream, so the file is opened again for the
		// real decode.
		bufferedInputStream = new BufferedInputStream( new FileInputStream( new File(filePath)));
		localOptions.inSampleSize = (int) Math.pow(2, inSampleSize);
		localOptions.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeStream(bufferedInputStream, null,
					localOptions);
		} finally {
			bufferedInputStream.close();
		}
	}

	public interface ImageLoadCallback {
		public void onImageLoaded(ImageView imageView, Bitmap bitmap,
				Object... params);
	}
}
