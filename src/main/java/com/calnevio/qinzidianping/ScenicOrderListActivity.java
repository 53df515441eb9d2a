/*
 * Lists the user's ticket orders on three swipeable pages, each an XListView over its own list and
 * OrderAdapter, with a row of three tab labels above the ViewPager. onCreate binds the views and
 * adapters, builds an underline indicator from the first tab's measured width, then loadOrders
 * sends one request whose result goes to ScenicOrderListResponseHandler. selectTab moves the
 * shared indicator and highlight colour to a single tab, while tab taps only change the pager
 * page. Each list field is the same object its adapter reads, so orders must be added to the lists
 * in place for the adapters to see them.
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
import com.calnevio.qinzidianping.model.ScenicOrder;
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

public class ScenicOrderListActivity extends Activity {
	private Button backBtn = null;
	
	/**
	 * Package-visible, and each list is shared by reference with its adapter. Assigning a new list
	 * to a field would leave the adapter showing the old one.
	 */
	List<ScenicOrder> notPaidOrders = null;
	List<ScenicOrder> paidOrders = null;
	List<ScenicOrder> refundOrders = null;
	XListView notPaidListView = null;
	XListView paidListView = null;
	XListView refundListView = null;
	
	OrderAdapter notPaidAdapter = null;
	OrderAdapter paidAdapter = null;
	OrderAdapter refundAdapter = null;
	
	private ViewPager viewPager = null;
	private TextView notPaidTab = null;
	private TextView paidTab = null;
	private TextView refundTab = null;
	/**
	 * Width of the underline drawable: the first tab's natural width plus 10 px.
	 */
	private int tabIndicatorWidth = 0;
	/**
	 * A single drawable instance that selectTab moves from tab to tab.
	 */
	private Drawable indicatorDrawable = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_order_list_view);

        this.initViews();
        this.initIndicator();
        this.loadOrders();
        
        this.viewPager.setOnPageChangeListener(new ScenicOrderListPageChangeListener(this));

        this.backBtn.setOnClickListener(new ScenicOrderListRetryClickListener(this));
	}
	
	private void initViews() {
		this.backBtn = (Button) this.findViewById(R.id.my_personal_scenic_order_back_btn);

		this.notPaidTab = (TextView) this.findViewById(R.id.my_personal_scenic_order_not_paid_tv);
		// Tab indexes 0, 1 and 2 match the order in which the pages are added to the ViewPager
		// below.
		this.notPaidTab.setOnClickListener(new TabClickListener(0));
		
		this.paidTab = (TextView) this.findViewById(R.id.my_personal_scenic_order_paid_tv);
		this.paidTab.setOnClickListener(new TabClickListener(1));
		
		this.refundTab = (TextView) this.findViewById(R.id.my_personal_scenic_order_refund_tv);
		this.refundTab.setOnClickListener(new TabClickListener(2));

		// Each page is inflated on its own and later handed to the pager adapter in this order:
		// not paid, paid, refund.
		View notPaidView  = LayoutInflater.from(this).inflate(R.layout.my_personal_scenic_order_not_paid_view, null);
		this.notPaidListView = (XListView)notPaidView.findViewById(R.id.my_personal_scenic_order_not_paid_list_view);
		
		View paidView = LayoutInflater.from(this).inflate(R.layout.my_personal_scenic_order_paid_view, null);
		this.paidListView = (XListView)paidView.findViewById(R.id.my_personal_scenic_order_paid_list_view);

		View refundView  = LayoutInflater.from(this).inflate(R.layout.my_personal_scenic_order_refund_view, null);
		this.refundListView = (XListView)refundView.findViewById(R.id.my_personal_scenic_order_refund_list_view);

		this.notPaidOrders = new ArrayList<ScenicOrder>();
		this.paidOrders = new ArrayList<ScenicOrder>();
		this.refundOrders = new ArrayList<ScenicOrder>();
		
		this.notPaidAdapter = new OrderAdapter(this.notPaidOrders);
		this.paidAdapter = new OrderAdapter(this.paidOrders);
		this.refundAdapter = new OrderAdapter(this.refundOrders);
		
		this.notPaidListView.setAdapter(this.notPaidAdapter);
		this.paidListView.setAdapter(this.paidAdapter);
		this.refundListView.setAdapter(this.refundAdapter);

		// All three lists allow pull-to-refresh but not pull-to-load-more, and each list gets its
		// own refresh listener class.
		this.notPaidListView.setPullRefreshEnable(true);
		this.notPaidListView.setPullLoadEnable(false);
		this.notPaidListView.setOnRefreshListener(new ScenicOrderListRefreshListener(this));

		this.paidListView.setPullRefreshEnable(true);
		this.paidListView.setPullLoadEnable(false);
		this.paidListView.setOnRefreshListener(new ScenicOrderListPullRefreshListener(this));

		this.refundListView.setPullRefreshEnable(true);
		this.refundListView.setPullLoadEnable(false);
		this.refundListView.setOnRefreshListener(new ScenicOrderListReloadListener(this));
		
		this.viewPager = (ViewPager) this.findViewById(R.id.my_personal_scenic_order_view_pager);
		ArrayList<View> views = new ArrayList<View>();
		views.add(notPaidView);
		views.add(paidView);
		views.add(refundView);
		UpdatableViewPagerAdapter viewPagerAdapter = new UpdatableViewPagerAdapter(views);
		this.viewPager.setAdapter(viewPagerAdapter);
	}

	/**
	 * Measures the first tab with UNSPECIFIED specs to get its natural width before layout. For
	 * example, a 60 px label gives a 70 px by 2 px underline. The first tab starts highlighted,
	 * with the drawable 5 px below its text.
	 */
	private void initIndicator() {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		this.notPaidTab.measure(w, h);
		this.tabIndicatorWidth = this.notPaidTab.getMeasuredWidth() + 10;
		this.indicatorDrawable = this.getResources().getDrawable(R.drawable.my_personal_scenic_order_choose_bg);
		this.indicatorDrawable.setBounds(0, 0, this.tabIndicatorWidth, 2);
		this.notPaidTab.setCompoundDrawables(null, null, null, this.indicatorDrawable);
		this.notPaidTab.setCompoundDrawablePadding(5);
	}
	
	final void loadOrders() {
	    RequestParams requestParams = new RequestParams();
	    // Asks for orders with subject 2; the request sends no paging or status filter.
	    requestParams.put("subject", 2);
	    ApiRequest apiRequest = new ApiRequest(AppConstants.ordersUrl, requestParams, 
		    new ScenicOrderListResponseHandler(this, this), this.getApplication());
	    apiRequest.get();
	}
	
	/**
	 * Clears all tabs first, so only the chosen tab gets the indicator and highlight colour. An
	 * index outside 0 to 2 leaves every tab plain.
	 */
	final void selectTab(int index){
		this.resetTabs();
		switch (index) {
			case 0:
				this.notPaidTab.setCompoundDrawables(null, null, null, this.indicatorDrawable);
				this.notPaidTab.setTextColor(Color.parseColor("#e87767"));
				break;
			case 1:
				this.paidTab.setCompoundDrawables(null, null, null, this.indicatorDrawable);
				this.paidTab.setTextColor(Color.parseColor("#e87767"));
				break;
			case 2:
				this.refundTab.setCompoundDrawables(null, null, null, this.indicatorDrawable);
				this.refundTab.setTextColor(Color.parseColor("#e87767"));
				break;
		}
	}
	
	private void resetTabs(){
		this.notPaidTab.setCompoundDrawables(null, null, null, null);
		this.notPaidTab.setTextColor(Color.parseColor("#555555"));
		this.paidTab.setCompoundDrawables(null, null, null, null);
		this.paidTab.setTextColor(Color.parseColor("#555555"));
		this.refundTab.setCompoundDrawables(null, null, null, null);
		this.refundTab.setTextColor(Color.parseColor("#555555"));
	}
	
	/**
	 * A tap on a tab label only moves the pager; highlighting is left to selectTab.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;
		
		public TabClickListener(int index) {
			this.tabIndex = index;
		}

		@Override
		public void onClick(View arg0) {
			ScenicOrderListActivity.this.viewPager.setCurrentItem(this.tabIndex);
		}
	}
	
	/**
	 * Row adapter over one order list; a null list counts as empty and getItem then returns null.
	 */
	class OrderAdapter extends BaseAdapter {
		final ScenicOrderListActivity activity = ScenicOrderListActivity.this;
		private List<ScenicOrder> orders = null;
		
		public OrderAdapter(List<ScenicOrder> orders) {
			this.orders = orders;
		}
		
		@Override
		public int getCount() {
			return this.orders != null ? this.orders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.orders != null ? this.orders.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}
		
		class ViewHolder {
			TextView orderIdTv;
			ImageView logoIv;
			TextView titleTv;
			TextView payNumTv;
			TextView dateTv;
			TextView payStatusTv;
			Button delBtn;
			Button confirmBtn;
		}

		/**
		 * Recycled rows are reused through the ViewHolder stored in the view tag, so findViewById
		 * runs only when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScenicOrder order = (ScenicOrder) this.getItem(position);
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(ScenicOrderListActivity.this).inflate(R.layout.order_item_view, null);
				
				vh.orderIdTv = (TextView) convertView.findViewById(R.id.order_item_order_id_tv);
				vh.logoIv = (ImageView) convertView.findViewById(R.id.order_item_logo_iv);
				vh.titleTv = (TextView) convertView.findViewById(R.id.order_item_title_tv);
				vh.payNumTv = (TextView) convertView.findViewById(R.id.order_item_pay_num_tv);
				vh.dateTv = (TextView) convertView.findViewById(R.id.order_item_date_tv);
				vh.payStatusTv = (TextView) convertView.findViewById(R.id.order_item_pay_status_tv);
				vh.delBtn = (Button) convertView.findViewById(R.id.order_item_del_btn);
				vh.confirmBtn = (Button) convertView.findViewById(R.id.order_item_confirm_btn);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Both buttons are hidden on every bind, because a recycled row may come from any
			// earlier position; this adapter never shows them.
			vh.delBtn.setVisibility(View.INVISIBLE);
			vh.confirmBtn.setVisibility(View.INVISIBLE);
			
			vh.orderIdTv.setText(order.getSerialId());
            ImageLoader.getInstance().displayImage(order.getCoverImage(), vh.logoIv, AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
            vh.titleTv.setText(order.getTitle());
            vh.dateTv.setText("出行日期： " + order.getTicketTimeLabel());
            vh.payNumTv.setText("￥" + order.getTicketPrice());
            
            // Pay status labels: "0", "2" and "3" all read as paid, "1" as unpaid and "4" as
            // refunded. The text is cleared first so that a null or unknown code leaves the label
            // blank instead of keeping a recycled row's text.
            String payStatus = order.getPayStatus();
            vh.payStatusTv.setText("");
            if (payStatus != null) {
				if (payStatus.equals("0") || payStatus.equals("2") || payStatus.equals("3")) {
					vh.payStatusTv.setText("已付款");
				} else if (payStatus.equals("1")) {
					vh.payStatusTv.setText("未付款");
				} else if (payStatus.equals("4")) {
					vh.payStatusTv.setText("已退款");
				}
            }
            
            // A fresh click listener bound to this row's order replaces whatever listener the
            // recycled row carried.
            convertView.setOnClickListener(new ScenicOrderItemClickListener(this, order));
            
			return convertView;
		}
	}
	
	@Override
	public void onBackPressed() {
		this.closePage();
	}
	
	/**
	 * Package-visible so other classes in this package can finish the page the same way the back
	 * key does.
	 */
	final void closePage() {
		this.finish();
	}
    
    /**
     * Umeng session tracking is paired across onResume and onPause; Zhuge is initialised on every
     * resume.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	ZhugeSDK.getInstance().init(this.getApplicationContext());
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
}
