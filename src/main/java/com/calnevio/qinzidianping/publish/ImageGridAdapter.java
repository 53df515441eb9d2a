/*
 * Backs a multi-select grid of ImageItem thumbnails. getView binds each cell through a recycled
 * ImageGridViewHolder, asks BitmapCache to load the thumbnail, and draws the tick and label
 * background from item.isSelected. Taps go to ImageGridItemToggleListener, which updates
 * selectedCount and selectedPaths here and reports the count to the optional selection listener.
 * Loaded bitmaps come back through ImageGridLoadCallback, which checks them against each image
 * view's tag.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

	Activity activity;
	List<ImageItem> items;
	/**
	 * Stays null until setSelectionListener is called; the toggle listener checks for null before
	 * each report.
	 */
	ImageGridSelectionListener selectionListener = null;
	BitmapCache cache;
	/**
	 * Gets message 0 when the nine-image limit stops a new selection.
	 */
	final Handler handler;
	/**
	 * Class simple name, used by ImageGridLoadCallback as its log tag.
	 */
	final String tag = getClass().getSimpleName();
	/**
	 * Keyed and valued by the same image path; the toggle listener adds and removes entries.
	 */
	Map<String, String> selectedPaths = new HashMap<String, String>();
	/**
	 * Selections made in this grid only; the toggle listener adds PublishUtils.paths.size() to it
	 * when checking the limit.
	 */
	int selectedCount = 0;

	BitmapCache.ImageLoadCallback callback = new ImageGridLoadCallback(this);

	class ImageGridViewHolder {
		private ImageView imageView;
		ImageView selectedIcon;
		TextView label;
	}

	public interface ImageGridSelectionListener {
		public void onSelectionCountChanged(int count);
	}

	public ImageGridAdapter(Activity activity, List<ImageItem> items,
			Handler handler) {
		this.activity = activity;
		this.items = items;
		cache = new BitmapCache();
		this.handler = handler;
	}

	public void setSelectionListener(ImageGridSelectionListener listener) {
		selectionListener = listener;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageGridViewHolder holder;

		// Inflates a cell only when there is no recycled view, and keeps its child views in the
		// tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ImageGridViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.label = (TextView) convertView
					.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}

		final ImageItem item = items.get(position);
		// The tag records which item the view shows now, so a bitmap that arrives after the view
		// was recycled can be told apart.
		holder.imageView.setTag(item.imagePath);
		cache.displayImage(holder.imageView, item.thumbnailPath, item.imagePath,
				callback);
		// 判断是否显示勾选状图标
		if (item.isSelected) {
			holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
			holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.selectedIcon.setImageResource(-1);
			holder.label.setBackgroundColor(0x00000000);
		}
		// A new listener is set on each bind so that position, item and holder match the cell's
		// current item.
		holder.imageView.setOnClickListener(new ImageGridItemToggleListener(
				this, position, item, holder));

		return convertView;
	}

}
