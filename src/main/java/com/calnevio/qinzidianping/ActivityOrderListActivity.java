/*
 * Shows the user's activity orders on three ViewPager pages (unpaid, paid, refunded), each an
 * XListView backed by its own OrderListAdapter. A single RequestParams object is shared by all
 * loads: subject stays 1, while selectTab rewrites pay_status to the value for the chosen tab
 * before any load it triggers. The unpaid list is built and loaded in onCreate. The paid and
 * refund lists are built and loaded only the first time their tab is selected. Tab clicks only
 * move the pager; highlighting and the pay_status switch happen in selectTab.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.adapter.UpdatableViewPagerAdapter;
import com.calnevio.qinzidianping.model.ActivityOrder;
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

public class ActivityOrderListActivity extends Activity {
	private Button backButton = null;
	/**
	 * Each list stays null until its page is first selected; selectTab uses the null as its "not
	 * yet loaded" flag (the unpaid list is created in initViews).
	 */
	List<ActivityOrder> notPaidOrders = null;
	List<ActivityOrder> paidOrders = null;
	List<ActivityOrder> refundOrders = null;
	XListView notPaidListView = null;
	XListView paidListView = null;
	XListView refundListView = null;

	OrderListAdapter notPaidAdapter = null;
	OrderListAdapter paidAdapter = null;
	OrderListAdapter refundAdapter = null;

	private ViewPager viewPager = null;
	UpdatableViewPagerAdapter pagerAdapter = null;
	private TextView notPaidTab = null;
	private TextView paidTab = null;
	private TextView refundTab = null;

	/**
	 * Set once in initIndicator from the unpaid tab's measured width, then reused for whichever
	 * tab is highlighted.
	 */
	private int indicatorWidth = 0;
	private Drawable indicatorDrawable = null;
	/**
	 * One params object shared by every load call, so each request sends whatever pay_status was
	 * stored last.
	 */
	private RequestParams requestParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_order_view);
		// Order matters: initIndicator measures notPaidTab, which initViews assigns, and
		// loadNotPaidOrders needs the requestParams created there.
		initViews();
		initIndicator();
		loadNotPaidOrders();

		viewPager.setOnPageChangeListener(new OrderListPageChangeListener(this));
        backButton.setOnClickListener(new OrderListHeaderClickListener(this));
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.activity_list_order_back_btn);

		notPaidTab = (TextView) findViewById(R.id.activity_list_order_not_paid_tv);
		notPaidTab.setOnClickListener(new TabClickListener(0));
		paidTab = (TextView) findViewById(R.id.activity_list_order_order_paid_tv);
		paidTab.setOnClickListener(new TabClickListener(1));
		refundTab = (TextView) findViewById(R.id.activity_list_order_refund_tv);
		refundTab.setOnClickListener(new TabClickListener(2));

		// Each page is inflated without a parent because the pager adapter, not this layout,
		// attaches it.
		View notPaidView = LayoutInflater.from(this).inflate(R.layout.my_personal_scenic_order_not_paid_view, null);
		notPaidListView = (XListView) notPaidView.findViewById(R.id.my_personal_scenic_order_not_paid_list_view);

		View paidView = LayoutInflater.from(this).inflate(R.layout.my_personal_scenic_order_paid_view, null);
		paidListView = (XListView) paidView.findViewById(R.id.my_personal_scenic_order_paid_list_view);

		View refundView = LayoutInflater.from(this).inflate(R.layout.my_personal_scenic_order_refund_view, null);
		refundListView = (XListView) refundView.findViewById(R.id.my_personal_scenic_order_refund_list_view);

		// Only the unpaid page is wired here; the other two lists get adapters lazily in
		// selectTab.
		notPaidOrders = new ArrayList<ActivityOrder>();
		notPaidAdapter = new OrderListAdapter(notPaidOrders);
		notPaidListView.setAdapter(notPaidAdapter);
		notPaidListView.setPullRefreshEnable(true);
		// Pull-to-load-more is off, so each list holds one page of results refreshed only by
		// pulling down.
		notPaidListView.setPullLoadEnable(false);
		notPaidListView.setOnRefreshListener(new OrderListPullRefreshListener(this));

		viewPager = (ViewPager) findViewById(R.id.activity_list_order_view_pager);
		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(notPaidView);
		viewList.add(paidView);
		viewList.add(refundView);
		pagerAdapter = new UpdatableViewPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
		requestParams = new RequestParams();
		// Fixed filter kept for every request; only pay_status changes between tabs.
		requestParams.put("subject", 1);
		// pay_status = 1 : waiting for payment;
		requestParams.put("pay_status", 1);
	}

	private void initIndicator() {
		// UNSPECIFIED lets the tab report its natural text width before layout has run.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		notPaidTab.measure(w, h);
		// The bar is 10 px wider than the text: a tab measuring 60 px gets a 70 px by 2 px
		// underline.
		this.indicatorWidth = notPaidTab.getMeasuredWidth() + 10;
		indicatorDrawable = this.getResources().getDrawable(R.drawable.my_personal_scenic_order_choose_bg);
		indicatorDrawable.setBounds(0, 0, indicatorWidth, 2);
		// Page 0 is shown first, so the underline starts on the unpaid tab.
		notPaidTab.setCompoundDrawables(null, null, null, indicatorDrawable);
		notPaidTab.setCompoundDrawablePadding(5);
	}

	/**
	 * Clears every tab, then underlines and colours the one at index and stores its pay_status; an
	 * index outside 0 to 2 leaves every tab plain and pay_status unchanged.
	 */
	final void selectTab(int index) {
		resetTabs();
		switch (index) {
			case 0:
				notPaidTab.setCompoundDrawables(null, null, null, indicatorDrawable);
				notPaidTab.setTextColor(Color.parseColor("#e87767"));
				// Restores the unpaid filter so a later refresh of this page does not reuse
				// another tab's statuses.
				requestParams.put("pay_status", 1);
				break;
			case 1:
				paidTab.setCompoundDrawables(null, null, null, indicatorDrawable);
				paidTab.setTextColor(Color.parseColor("#e87767"));
				// Paid view asks for statuses 0, 2 and 3 together as one comma-separated value.
				requestParams.put("pay_status", "0,2,3");
				// The first visit builds the list and loads it; later visits only switch the
				// filter and highlight.
				if (this.paidOrders == null) {
					paidOrders = new ArrayList<ActivityOrder>();
					paidAdapter = new OrderListAdapter(paidOrders);
					paidListView.setAdapter(paidAdapter);
					paidListView.setPullRefreshEnable(true);
					paidListView.setPullLoadEnable(false);
					paidListView.setOnRefreshListener(new OrderListLoadMoreListener(this));
					// pay_status was set just above, so this first load already uses the paid
					// filter.
					loadPaidOrders();
				}
				break;
			case 2:
				refundTab.setCompoundDrawables(null, null, null, indicatorDrawable);
				refundTab.setTextColor(Color.parseColor("#e87767"));
				// Set before loadRefundOrders so the first refund load asks for status 4.
				requestParams.put("pay_status", 4);
				if (this.refundOrders == null) {
					refundOrders = new ArrayList<ActivityOrder>();
					refundAdapter = new OrderListAdapter(refundOrders);
					refundListView.setAdapter(refundAdapter);
					refundListView.setPullRefreshEnable(true);
					refundListView.setPullLoadEnable(false);
					refundListView.setOnRefreshListener(new OrderListRetryListener(this));
					loadRefundOrders();
				}
				break;
		}
	}

	private void resetTabs() {
		notPaidTab.setCompoundDrawables(null, null, null, null);
		notPaidTab.setTextColor(Color.parseColor("#555555"));
		paidTab.setCompoundDrawables(null, null, null, null);
		paidTab.setTextColor(Color.parseColor("#555555"));
		refundTab.setCompoundDrawables(null, null, null, null);
		refundTab.setTextColor(Color.parseColor("#555555"));
	}

	/**
	 * The three load methods send the same URL and shared params and differ only in the response
	 * handler they attach.
	 */
	final void loadNotPaidOrders() {
		ApiRequest request = new ApiRequest(AppConstants.ordersUrl, requestParams, new OrderListRefreshHandler(this, this), this.getApplication());
		request.get();
	}

	final void loadPaidOrders() {
		ApiRequest request = new ApiRequest(AppConstants.ordersUrl, requestParams, new OrderListLoadHandler(this, this), this.getApplication());
		request.get();
	}

	final void loadRefundOrders() {
		ApiRequest request = new ApiRequest(AppConstants.ordersUrl, requestParams, new OrderListReloadHandler(this, this), this.getApplication());
		request.get();
	}

	@Override
	public void onBackPressed(){
		goBack();
	}


	final void goBack() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below; each resume also calls ZhugeSDK init again.
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Only changes the pager page; the tab's index is the page index given at construction.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(this.tabIndex);
		}
	}

	/**
	 * Holds a reference to the caller's list, so updateData swaps in a new list and redraws.
	 */
	class OrderListAdapter extends BaseAdapter {
		final ActivityOrderListActivity activity = ActivityOrderListActivity.this;
		private List<ActivityOrder> orders = null;

		public OrderListAdapter(List<ActivityOrder> orderList) {
			this.orders = orderList;
		}

		public void updateData(List<ActivityOrder> orderList) {
			this.orders = orderList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the view shows no rows instead of failing.
			return orders != null ? orders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return orders != null ? this.orders.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final ActivityOrder item = (ActivityOrder) getItem(position);
			// Views are inflated only for a new row; recycled rows reuse the children cached in
			// their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = (View) LayoutInflater.from(ActivityOrderListActivity.this).inflate(R.layout.order_item_view, null);
				holder.orderIdText = (TextView) convertView.findViewById(R.id.order_item_order_id_tv);
				holder.logoImage = (ImageView) convertView.findViewById(R.id.order_item_logo_iv);
				holder.titleText = (TextView) convertView.findViewById(R.id.order_item_title_tv);
				holder.payNumText = (TextView) convertView.findViewById(R.id.order_item_pay_num_tv);
				holder.dateText = (TextView) convertView.findViewById(R.id.order_item_date_tv);
				holder.statusText = (TextView) convertView.findViewById(R.id.order_item_pay_status_tv);
				holder.refundButton = (Button) convertView.findViewById(R.id.order_item_refund_btn);
				holder.deleteButton = (Button) convertView.findViewById(R.id.order_item_del_btn);
				holder.confirmButton = (Button) convertView.findViewById(R.id.order_item_confirm_btn);
				holder.payButton = (Button) convertView.findViewById(R.id.order_item_pay_btn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.orderIdText.setText(item.getSerialId());
			ImageLoader.getInstance().displayImage(item.getCoverImage(), holder.logoImage, AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
			holder.titleText.setText(item.getTitle());
			holder.dateText.setText("出行日期： " + item.getTicketTimeLabel());
			holder.payNumText.setText("￥" + item.getTicketPrice());

			String payStatus = item.getPayStatus();
			// Every button is hidden first because recycled rows keep the previous order's
			// visibility; the status branches below then reveal only what applies.
			holder.refundButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			holder.confirmButton.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.GONE);

			if (payStatus != null) {
				// Statuses 0, 2 and 3 all count as paid. The refund button appears only when there
				// is no refund id yet and enableCancel is not "0"; the detail button is always
				// shown.
				if (payStatus.equals("0") || payStatus.equals("2") || payStatus.equals("3")) {
					holder.statusText.setText("已付款");
					if ((item.getRefundId() == null) || (item.getRefundId().length() == 0)) {
						if (item.getEnableCancel().equals("0")) {
							holder.refundButton.setVisibility(View.GONE);
						} else {
							holder.refundButton.setVisibility(View.VISIBLE);
						}
					} else {
						holder.refundButton.setVisibility(View.GONE);
					}
					holder.confirmButton.setVisibility(View.VISIBLE);
				} else if (payStatus.equals("1")) {
					holder.statusText.setText("未付款");
					holder.deleteButton.setVisibility(View.VISIBLE);
					holder.payButton.setVisibility(View.VISIBLE);
				} else if (payStatus.equals("4")) {
					holder.statusText.setText("已退款");
					holder.confirmButton.setVisibility(View.VISIBLE);
				}
			}

			// Listeners are recreated on every bind so a recycled row acts on its current order
			// and position, not the one it last showed.
			holder.refundButton.setOnClickListener(new RefundClickListener(this, item, position));
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));
			holder.confirmButton.setOnClickListener(new OrderDetailClickListener(this, item));
			holder.payButton.setOnClickListener(new PaymentClickListener(this, item));
			convertView.setOnClickListener(new OrderListItemClickListener(this, item));

			return convertView;
		}

		/**
		 * Caches the row's child views so findViewById runs once per inflated row.
		 */
		class ViewHolder {
			TextView orderIdText;
			ImageView logoImage;
			TextView titleText;
			TextView payNumText;
			TextView dateText;
			TextView statusText;
			Button refundButton;
			Button deleteButton;
			Button confirmButton;
			Button payButton;
		}
	}
}
