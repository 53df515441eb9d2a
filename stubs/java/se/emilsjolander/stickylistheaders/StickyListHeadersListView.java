// Stand-in for the StickyListHeaders list in the variant the code calls (with the ...Sl
// pull-to-load members; not served by any registry): a ListView that shows each section's header
// above the section's first row (headers scroll with their rows rather than sticking), header
// views added with addHeaderView, and a load-more footer: while loading is enabled, a tap on the
// footer calls the OnLoadListenerSl until onLoadCompleteSl. There is no pull-down refresh (the code
// sets no refresh listener).
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class StickyListHeadersListView extends ListView {
	private final TextView footerView;
	private boolean pullLoadEnabled;
	private boolean loading;
	private OnLoadListenerSl loadListener;

	public interface OnLoadListenerSl {
		void onLoad();
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setText("查看更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnabled && !loading && loadListener != null) {
					loading = true;
					footerView.setText("正在加载...");
					loadListener.onLoad();
				}
			}
		});
		addFooterView(footerView, null, false);
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		super.setAdapter(new SectionAdapter(adapter));
	}

	public void setPullLoadEnableSl(boolean enable) {
		pullLoadEnabled = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	// No pull-down refresh in the stand-in: nothing to switch.
	public void setPullRefreshEnableSl(boolean enable) {
	}

	public void setOnLoadListener(OnLoadListenerSl listener) {
		loadListener = listener;
	}

	public void onLoadCompleteSl(boolean noMore) {
		loading = false;
		footerView.setText(noMore ? "没有更多了" : "查看更多");
		if (noMore) {
			pullLoadEnabled = false;
		}
	}

	/** Puts each section's header above the section's first row. */
	private static class SectionAdapter extends BaseAdapter {
		private static final Object NO_HEADER = new Object();
		private final StickyListHeadersAdapter adapter;

		SectionAdapter(StickyListHeadersAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		// The list observes the wrapped adapter, so its notifyDataSetChanged reaches the list.
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			View oldHeader = null;
			View oldItem = null;
			if (convertView instanceof LinearLayout && convertView.getTag() == SectionAdapter.class) {
				row = (LinearLayout) convertView;
				oldHeader = row.getChildAt(0);
				oldItem = row.getChildAt(1);
				row.removeAllViews();
			} else {
				row = new LinearLayout(parent.getContext());
				row.setOrientation(LinearLayout.VERTICAL);
				row.setTag(SectionAdapter.class);
			}
			// A row that starts no section keeps its recycled header hidden, or an empty placeholder.
			if (oldHeader != null && oldHeader.getTag() == NO_HEADER) {
				oldHeader = null;
			}
			View header;
			if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
				header = adapter.getHeaderView(position, oldHeader, row);
				header.setVisibility(View.VISIBLE);
			} else if (oldHeader != null) {
				header = oldHeader;
				header.setVisibility(View.GONE);
			} else {
				header = new View(parent.getContext());
				header.setTag(NO_HEADER);
				header.setVisibility(View.GONE);
			}
			row.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			View item = adapter.getView(position, oldItem, row);
			row.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			return row;
		}
	}
}
