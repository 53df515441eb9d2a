/*
 * Feeds ActivityList items to a list view as two row kinds: section titles, marked by id -1, and
 * content rows showing title, time label and a rounded-corner thumbnail. getItemViewType picks the
 * kind, and getView inflates or reuses a row of that kind through its view holder. Content rows
 * get a HomeActivityItemClickListener bound to their item, which reads the shared context and
 * casts it to Activity.
 */
package com.calnevio.qinzidianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.model.ActivityList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeActivityListAdapter extends BaseAdapter {
	
	private ArrayList<ActivityList> items = null;
	/**
	 * Package-private so HomeActivityItemClickListener can read it; it must be an Activity or
	 * clicks will fail on the cast.
	 */
	Context context = null;
	private ImageLoader imageLoader;

	private final int    ITEM_TYPE_TITLE = 0;

	private final int    ITEM_TYPE_CONTENT = 1;

	public HomeActivityListAdapter(Context context, ArrayList<ActivityList> items) {
		super();
		this.items = items;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getItemViewType(int position) {
		// 标题项以 id 为 -1 标记
		ActivityList item = (ActivityList) getItem(position);
		// A null item, which getItem returns only when the list itself is null, counts as content.
		if (item != null) {
			if (item.getId() == -1) {
				return ITEM_TYPE_TITLE;
			} else {
				return ITEM_TYPE_CONTENT;
			}
		} else {
			return ITEM_TYPE_CONTENT;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two row kinds, so the list recycles title and content rows separately and a reused
		// convertView always carries the holder type that getView casts its tag to.
		return 1 + ITEM_TYPE_CONTENT;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ActivityItemHolder contentHolder = null;
		TitleItemHolder titleHolder = null;
		ActivityList item = (ActivityList) getItem(position);
		int itemType = this.getItemViewType(position);
		
		// A fresh row gets its holder stored as the tag; a recycled row already has the holder of
		// the same kind because recycling is per type.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			switch (itemType) {
			case ITEM_TYPE_TITLE:
				view = inflater.inflate(R.layout.home_activities_item_title_layout, parent, false);
				titleHolder = new TitleItemHolder();
				titleHolder.titleText = (TextView) view.findViewById(R.id.home_activities_item_title_title_tv);
				view.setTag(titleHolder);
				break;

			case ITEM_TYPE_CONTENT:
				view = inflater.inflate(R.layout.home_activities_item_content_layout, parent, false);
				contentHolder = new ActivityItemHolder();
				contentHolder.image = (ImageView) view.findViewById(R.id.home_activities_item_content_iv);
				contentHolder.titleText = (TextView) view.findViewById(R.id.home_activities_item_content_title_tv);
				contentHolder.timeText = (TextView) view.findViewById(R.id.home_activities_item_content_time_tv);
				view.setTag(contentHolder);
				break;

			default:
				break;
			}
		} else {
			switch (itemType) {
			case ITEM_TYPE_TITLE:
				titleHolder = (TitleItemHolder) view.getTag();
				break;

			case ITEM_TYPE_CONTENT:
				contentHolder = (ActivityItemHolder) view.getTag();
				break;

			default:
				break;
			}
		}
		
		switch (itemType) {
		case ITEM_TYPE_TITLE:
			titleHolder.titleText.setText(item.getTitle());
			break;
			
		case ITEM_TYPE_CONTENT:
			contentHolder.titleText.setText(item.getTitle());
			contentHolder.timeText.setText(item.getTimeLabel());
			imageLoader.displayImage(item.getThumb(), contentHolder.image, AppUtils.roundedCornerOptions);
			// A new listener is set on every bind because recycled rows move between items; title
			// rows get no listener here.
			view.setOnClickListener(new HomeActivityItemClickListener(this, item));
			break;
		}
		
		return view;
	}
	
	class TitleItemHolder {
		TextView titleText;
	}
	
	class ActivityItemHolder {
		ImageView image;
		TextView titleText;
		TextView timeText;
	}

}
