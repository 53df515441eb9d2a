/*
 * List adapter that shows one row per image folder, with a name, a count and a thumbnail of the
 * folder's first image. Thumbnails load through a BitmapCache owned by the adapter. The view's tag
 * is set before each load so BucketImageCallback can discard results meant for a recycled row.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
	/**
	 * Log tag that BucketImageCallback also uses.
	 */
	final String tag = getClass().getSimpleName();

	Activity activity;
	List<ImageBucket> buckets;
	BitmapCache cache;
	/**
	 * One shared callback serves every row, and it matches results to rows by the view tag.
	 */
	BitmapCache.ImageLoadCallback callback = new BucketImageCallback(this);

	public ImageBucketAdapter(Activity activity, List<ImageBucket> list) {
		this.activity = activity;
		buckets = list;
		cache = new BitmapCache();
	}

	public int getCount() {
		return this.buckets != null ? this.buckets.size() : 0;
	}

	public Object getItem(int position) {
		// Items are not exposed through this method; rows read the bucket list directly.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates its layout once and stores a ViewHolder in its tag. Recycled rows
		// reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_bucket,
					null);
			holder.thumbnail = ((ImageView) convertView
					.findViewById(R.id.image));
			holder.selectedMark = ((ImageView) convertView
					.findViewById(R.id.isselected));
			holder.nameText = ((TextView) convertView.findViewById(R.id.name));
			holder.countText = ((TextView) convertView
					.findViewById(R.id.count));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageBucket bucket = buckets.get(position);
		holder.countText.setText(bucket.count + "");
		holder.nameText.setText(bucket.bucketName);
		// The selection mark is always hidden in this list.
		holder.selectedMark.setVisibility(View.GONE);

		if ((bucket.images != null) && (bucket.images.size() > 0)) {
			String thumbnailPath = ((ImageItem) bucket.images.get(0)).thumbnailPath;
			String imagePath = ((ImageItem) bucket.images.get(0)).imagePath;

			// The tag must be set before displayImage so the callback can compare it with the path
			// it gets back.
			holder.thumbnail.setTag(imagePath);
			cache.displayImage(holder.thumbnail, thumbnailPath, imagePath,
					callback);
		} else {
			// Clears the recycled row's old thumbnail when the folder has no images.
			holder.thumbnail.setImageBitmap(null);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView thumbnail;
		private TextView countText;
		private TextView nameText;
		private ImageView selectedMark;

		ViewHolder() {
		}
	}
}
