/*
 * Supplies ScaleImageView rows for a list of ScenicImage items, loading each item's thumbnail
 * through the shared ImageLoader with the app's default options and loading listener. Rows are
 * recycled through a holder kept in the view's tag, and the image is requested again on every bind
 * so a reused row shows its new item rather than the old one.
 */
package com.calnevio.qinzidianping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnevio.library.ScaleImageView;
import com.calnevio.qinzidianping.model.ScenicImage;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScenicImageAdapter extends BaseAdapter {
	private Context context = null;
	private Activity activity = null;
	private List<ScenicImage> images = null;
	
	public ScenicImageAdapter(Context context, List<ScenicImage> images) {
		this.context = context;
		// The context is cast to Activity here, so passing any other Context throws
		// ClassCastException at construction.
		this.activity = (Activity) context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is null, and then getCount is 0, so no row ever asks for
		// an item.
		return images != null ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ScenicImageHolder holder = null;
		ScenicImage item = (ScenicImage) getItem(position);
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			view = inflater.inflate(R.layout.scenic_image_item_view, null);
			holder = new ScenicImageHolder();
			holder.imageView = (ScaleImageView) view.findViewById(R.id.iv);
			view.setTag(holder);
		} else {
			holder = (ScenicImageHolder) view.getTag();
		}
		
		ImageLoader.getInstance().displayImage(item.getThumb(), holder.imageView, AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
		
		
		return view;
	}
	
	class ScenicImageHolder {
		ScaleImageView imageView;
	}
}
