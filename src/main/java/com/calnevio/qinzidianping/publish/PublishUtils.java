/*
 * Holds static state for the publish flow: up to 9 selected paths, bitmaps, a selection count and
 * a first-run flag. reset() clears all of them. loadBitmap decodes local files downsampled and
 * fetches http paths through the image loader.
 */
package com.calnevio.qinzidianping.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PublishUtils {

	public static int selectedCount = 0;
	public static boolean firstRun = true;

	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/**
	 * 加载网络或本地图片，本地图片按2的幂缩小到宽高都不超过1000
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		Bitmap bitmap = null;
		// Any path not starting with "http" is treated as a local file path.
		if (!path.startsWith("http")) {
			BitmapFactory.Options options = null;
			InputStream is = null;

			is = new BufferedInputStream(new FileInputStream(new File(path)));
			options = new BitmapFactory.Options();
			// The first pass reads only the size, so the stream is reopened for the real decode.
			options.inJustDecodeBounds = true; // 设置为true,只解码出outWidth和outHeight
			BitmapFactory.decodeStream(is, null, options);
			is.close();

			// Finds the smallest power-of-two shift that brings both sides to 1000 or less. For
			// 3000x2000, shift 1 gives 1500x1000 and shift 2 gives 750x500, so inSampleSize is 4.
			int scale = 0;
			while ((options.outWidth >> scale) > 1000
					|| (options.outHeight >> scale) > 1000) {
				scale++;
			}

			is = new BufferedInputStream(new FileInputStream(new File(path)));
			options.inSampleSize = (int) Math.pow(2.0D, scale);
			options.inJustDecodeBounds = false;
			try {
				bitmap = BitmapFactory.decodeStream(is, null, options);
			} finally {
				is.close();
			}

		} else {
			// Blocks until the image loads, so it must not run on the UI thread.
			bitmap = ImageLoader.getInstance().loadImageSync(path);
		}
		return bitmap;
	}

	/**
	 * Paths chosen for publishing; ConfirmClickListener appends to it and stops at 9.
	 */
	public static List<String> paths = new ArrayList<String>();

	/**
	 * The cached image's name: the file name without its extension, e.g. /sdcard/a/b.jpg gives b;
	 * a file name without a dot stays whole.
	 */
	public static String imageName(String path) {
		String name = path.substring(path.lastIndexOf("/") + 1);
		return name.lastIndexOf(".") >= 0 ? name.substring(0, name.lastIndexOf(".")) : name;
	}

	/**
	 * Puts all shared selection state back to its starting values before a new publish session.
	 */
	public static void reset() {
		selectedCount = 0;
		firstRun = true;
		if (bitmaps != null)
			bitmaps.clear();

		if (paths != null)
			paths.clear();
	}

}
