/*
 * A lazily created singleton; init must run before getBuckets, because loading queries through the
 * stored resolver. Loading first maps image ids to thumbnail file paths, then walks every image
 * newest first and groups them by bucket id. The result is cached until a caller asks for a
 * refresh.
 */
package com.calnevio.qinzidianping.publish;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The phone's photo albums, read from the media store: one ImageBucket per folder, holding its
 * images with their thumbnail paths. One shared instance, given the application context by init.
 */
public class AlbumManager {

	private static AlbumManager instance;
	private ContentResolver resolver;
	/**
	 * Keyed by bucket id; insertion order keeps albums in the order their newest image was met.
	 */
	private final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	/**
	 * Set after the first load, so later getBuckets calls re-read only when refresh is true.
	 */
	private boolean loaded = false;

	private AlbumManager() {
	}

	public static AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context's resolver is kept; later calls change nothing.
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * The albums are read once; refresh reads them again.
	 */
	public List<ImageBucket> getBuckets(boolean refresh) {
		if (refresh || !loaded) {
			loadBuckets();
		}
		// A new list each time, so callers can change it without touching the cache; the
		// ImageBucket objects themselves are shared.
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void loadBuckets() {
		buckets.clear();
		// Image id to thumbnail file path.
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Columns follow the projection: 0 is IMAGE_ID, 1 is DATA; a repeated id keeps the
				// last path.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		// Sorted newest first, so each bucket's images start with its newest picture.
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(1);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(2);
					bucket.images = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(3);
				// Null when the media store has no thumbnail for this image.
				item.thumbnailPath = thumbnails.get(item.imageId);
				bucket.images.add(item);
				// Kept equal to images.size() for each bucket.
				bucket.count++;
			}
			cursor.close();
		}
		// Set even when a query returns no cursor, so an empty result is cached until refresh.
		loaded = true;
	}
}
