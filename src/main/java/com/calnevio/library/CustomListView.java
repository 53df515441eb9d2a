package com.calnevio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical list that does not scroll by itself: it adds one child per adapter item, so it can
 * sit inside a ScrollView. A click on a row reports the row's position and adapter item.
 */
public class CustomListView extends LinearLayout {
	private BaseAdapter mAdapter;
	private MyOnItemClickListener mOnItemClickListener;

	public interface MyOnItemClickListener {
		public void onItemClick(ViewGroup parent, View view, int position, Object data);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
		bindViews();
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnItemClickListener(MyOnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * This list takes no footer view.
	 */
	public boolean hasFooterView() {
		return false;
	}

	private void bindViews() {
		removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			final View view = mAdapter.getView(i, null, this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(CustomListView.this, view, position,
							mAdapter.getItem(position));
				}
			});
			addView(view);
		}
	}
}
