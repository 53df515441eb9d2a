/*
 * Searches scenic spots and shows the results in a list with pull-to-refresh and load-more. The
 * editor action, refresh and load-more listeners each receive this activity. requestList sends the
 * shared requestParams to the scenic list endpoint, and ScenicSearchResponseHandler receives each
 * reply together with the refresh flag. The adapter wraps the same scenicList object, so results
 * written into that list appear once the adapter is notified.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点搜索界面
 *
 */
public class SearchActivity extends Activity {
	private Button backButton = null;
	private Button mapButton = null;
	EditText searchEditText = null;
	XListView listView = null;
	/**
	 * Shared with the adapter by reference, because the adapter keeps this same list object.
	 */
	List<ScenicList> scenicList = null;
	ScenicListAdapter adapter = null;
	/**
	 * One params object serves the whole screen, so the query set by the search listener stays in
	 * place while each request overwrites only start and limit.
	 */
	RequestParams requestParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_view);
		initViews();

		backButton.setOnClickListener(new SearchButtonClickListener(this));
		mapButton.setOnClickListener(new SearchAllScenicMapClickListener(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		listView.setOnRefreshListener(new SearchRefreshListener(this));
		listView.setOnLoadListener(new SearchLoadMoreListener(this));
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.search_back_btn);
		mapButton = (Button) findViewById(R.id.map_btn);
		searchEditText = (EditText) findViewById(R.id.search_et);
		listView = (XListView) findViewById(R.id.search_list_view);

		scenicList = new ArrayList<ScenicList>();
		adapter = new ScenicListAdapter(scenicList);
		listView.setAdapter(adapter);

		// The query "q" is added by SearchEditorActionListener; start and limit are set per request.
		requestParams = new RequestParams();
	}

	/**
	 * 请求搜索结果
	 * refresh == 1 replaces the list (new query or pull to refresh); any other value appends.
	 */
	final void requestList(int start, int limit, int refresh) {
		// Overwrites the paging values from the previous call; for example, a call with start 20
		// and limit 10 replaces whatever the last call put there, and the query stays unchanged.
		requestParams.put(AppConstants.startKey, start);
		requestParams.put(AppConstants.limitKey, limit);
		ApiRequest request = new ApiRequest(AppConstants.scenicsUrl, requestParams,
				new ScenicSearchResponseHandler(this, this, refresh), getApplication());
		request.get();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	final void goBack() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 搜索结果列表适配器
	 */
	public class ScenicListAdapter extends BaseAdapter {
		final SearchActivity activity = SearchActivity.this;
		private final List<ScenicList> items;

		public ScenicListAdapter(List<ScenicList> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View rootView, ViewGroup parent) {
			View view;
			ItemHolder holder;
			// Holder pattern: a new row inflates the layout once and caches its child views in an
			// ItemHolder tag, and a recycled row reuses them. For that reason every view below is
			// reset on each call.
			final ScenicList item = (ScenicList) getItem(position);
			if (rootView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.scenic_list_item_view, null);
				holder = new ItemHolder();
				holder.logoView = (ImageView) view.findViewById(R.id.scenic_list_logo_iv);
				holder.titleText = (TextView) view.findViewById(R.id.scenic_list_item_title_tv);
				holder.ratingLayout = (LinearLayout) view.findViewById(R.id.scenic_list_rating_layout);
				holder.commentNumText = (TextView) view.findViewById(R.id.scenic_list_item_comment_num_tv);
				holder.viewNumText = (TextView) view.findViewById(R.id.scenic_list_item_view_num_tv);
				holder.oldPriceText = (TextView) view.findViewById(R.id.scenic_list_item_old_price_tv);
				holder.newPriceText = (TextView) view.findViewById(R.id.scenic_list_item_new_price_tv);
				view.setTag(holder);
			} else {
				view = rootView;
				holder = (ItemHolder) view.getTag();
			}

			ImageLoader.getInstance().displayImage(item.getThumbImg(), holder.logoView, AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
			holder.titleText.setText(item.getTitle());
			holder.commentNumText.setText("亲子点评" + item.getCommentCount() + "条");
			holder.viewNumText.setText("浏览 " + item.getPv() + " 次");

			// A recycled row still holds the previous item's stars.
			holder.ratingLayout.removeAllViews();
			// Each star is 11 density-independent pixels converted to pixels, for example 22 px at
			// a density of 2.0.
			int imageDimension = (int) (11 * AppUtils.getScreenDensity(activity));
			for (int i = 0; i < 5; i++) {
				ImageView starView = new ImageView(activity);
				starView.setLayoutParams(new ViewGroup.LayoutParams(imageDimension, imageDimension));
				// Five stars, of which the first getEditorRating are filled: a rating of 3 fills
				// stars 0, 1 and 2 and leaves 3 and 4 empty, while 0 leaves all five empty.
				starView.setBackgroundResource(i < item.getEditorRating() ? R.drawable.star_filled_small : R.drawable.star_empty_small);
				holder.ratingLayout.addView(starView);
			}

			// Every branch sets the visibility of both price views, so a recycled row never keeps
			// the previous item's prices. INVISIBLE rather than GONE keeps the space the prices
			// take up.
			if (item.getHasTicket() == 0) {
				holder.oldPriceText.setVisibility(View.INVISIBLE);
				holder.newPriceText.setVisibility(View.INVISIBLE);
			} else {
				holder.newPriceText.setVisibility(View.VISIBLE);
				// An original price of 0 leaves nothing to strike through, so only the current
				// price is shown.
				if (item.getOriginalPrice() == 0) {
					holder.oldPriceText.setVisibility(View.INVISIBLE);
				} else {
					holder.oldPriceText.setVisibility(View.VISIBLE);
					holder.oldPriceText.setText("￥" + item.getOriginalPrice());
					holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
				// Shows the starting price followed by 起; for example, a price of 50 reads ￥50起.
				holder.newPriceText.setText("￥" + item.getTcPrice() + "起");
			}

			// A new listener is attached on every bind, so a recycled row opens the item now at
			// this position and not the one it showed before.
			view.setOnClickListener(new ScenicItemClickListener(this, item, position));
			return view;
		}

		class ItemHolder {
			ImageView logoView;
			TextView titleText;
			LinearLayout ratingLayout;
			TextView commentNumText;
			TextView viewNumText;
			TextView oldPriceText;
			TextView newPriceText;
		}
	}
}
