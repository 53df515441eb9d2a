/*
 * Shows a list of scenic spots for one category, picked from the "scenic" intent extra, under a
 * sticky bar of three filter spinners and a header of four category pagers. onCreate builds the
 * header, then the list, then the page dots, and asks for the first 20 entries. The title text
 * chooses a category id, which is used both for the list request parameters and for the one pager
 * request that fills the header. Between onStart and onStop a scheduler posts the shared pageIndex
 * to scrollHandler at fixed intervals. The inner adapter binds the rows and the spinner bar, and
 * conditionSelections keeps the spinner choices.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevio.qinzidianping.adapter.ViewListPagerAdapter;
import com.calnevio.qinzidianping.model.HotOld;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScenicListActivity extends Activity {

	StickyListHeadersListView listView = null;
	private LinearLayout headerView = null;
	ViewPager museumPager = null;
	ViewPager parkPager = null;
	ViewPager farmPager = null;
	ViewPager climbPager = null;
	ViewListPagerAdapter museumContent = null;
	ViewListPagerAdapter parkContent = null;
	ViewListPagerAdapter farmContent = null;
	ViewListPagerAdapter climbContent = null;
	ArrayList<View> museumViews  = null;
	ArrayList<View> parkViews  = null;
	ArrayList<View> farmViews  = null;
	ArrayList<View> climbViews  = null;
	List<HotOld> museumItems = null;
	List<HotOld> parkItems = null;
	List<HotOld> farmItems = null;
	List<HotOld> climbItems = null;
	List<ScenicList> scenicList = null;
	ScenicListAdapter adapter = null;
	RequestParams requestParams = null;
	TextView titleView = null;
	RadioGroup categoryGroup = null;
	private RelativeLayout titleLayout = null;
	private ScenicListAdapter.ConditionHolder conditionHolder = null;
	private Button backButton = null;
	TextView headerDesView = null;
	/**
	 * Reset to 0 whenever one of the load*Category methods sends its request.
	 */
	int offset = 0;
	private Button mapButton = null;
	/**
	 * Spinner positions for region, age and sort, in that order; each entry indexes regionNames,
	 * ageNames or sortNames, and getHeaderView restores the spinners from them whenever the bar is
	 * rebuilt or reused.
	 */
	final int[] conditionSelections = new int[3];
	private Button searchButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_list_view);
		
		// The order matters: initListView adds headerView to the list, so initHeader must run
		// first. initListView also creates requestParams and scenicList, which loadScenics needs,
		// and it looks up the buttons that get listeners below.
		initHeader();
		initListView();
		initDots();
		
		// Requests the first page: start 0, limit 20, and clear 1 empties scenicList first.
		loadScenics(0, 20, 1);
		
		listView.setOnTouchListener(new HideOnTouchListener(this));
		backButton.setOnClickListener(new ScenicListActionClickListener(this));
		museumPager.setOnPageChangeListener(new FirstTabPageChangeListener(this));
		farmPager.setOnPageChangeListener(new ThirdTabPageChangeListener(this));
		parkPager.setOnPageChangeListener(new SecondTabPageChangeListener(this));
		climbPager.setOnPageChangeListener(new FourthTabPageChangeListener(this));
		
		mapButton.setOnClickListener(new ScenicMapClickListener(this));
		searchButton.setOnClickListener(new ScenicListSearchClickListener(this));
	}
	
	/**
	 * Delay between auto-scroll ticks: 5 * 1000 = 5000 ms.
	 */
	private static int scrollIntervalMs = 5 * 1000;
	
	private ScheduledExecutorService scheduler;
	/**
	 * Created at construction, so it is tied to the thread that builds the activity;
	 * AutoScrollTask sends it the page index as the message code from the scheduler thread.
	 */
	private final Handler scrollHandler = new TabSwitchHandler(this);
	/**
	 * Atomic because nextPage changes it while the scheduler thread reads it.
	 */
	private AtomicInteger pageIndex;
	/**
	 * When false, ticks still fire but send no message.
	 */
	boolean autoScrollEnabled = true;
	private ImageView [] dotViews;
	private int currentDot;
	
	/**
	 * Expects dot_layout to have at least three ImageView children; all three are cleared and then
	 * the first is selected.
	 */
	private void initDots(){
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		dotViews = new ImageView[3];
		for (int i = 0; i < 3; i++) {
			ImageView view = (ImageView) dotLayout.getChildAt(i);
			dotViews[i] = view;
			view.setSelected(false);
		}
		currentDot = 0;
		dotViews[currentDot].setSelected(true);
	}
	
	/**
	 * Ignores positions outside 0..2 and repeats of the current dot. For example, with currentDot
	 * 0 and position 2, dot 2 is selected, dot 0 is cleared and currentDot becomes 2.
	 */
	final void selectDot(int position){
		if (position  < 0 || position > dotViews.length - 1){
			return;
		}
		if (currentDot == position){
			return;
		}
		
		dotViews[position].setSelected(true);
		dotViews[currentDot].setSelected(false);
		currentDot = position;
	}
	
	private void initHeader(){
		// Inflated with no parent because the list later adds it as a header view.
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.scenic_list_header_view, null);
		AppUtils.setViewSizeFromScreenWidth(this, headerView, 1.517);
		
		headerDesView = (TextView) headerView.findViewById(R.id.scenic_list_header_des_tv);
		
		museumPager = (ViewPager)headerView.findViewById(R.id.scenic_list_header_museum_view_pager);
		parkPager = (ViewPager)headerView.findViewById(R.id.scenic_list_header_park_view_pager);
		farmPager = (ViewPager)headerView.findViewById(R.id.scenic_list_header_farm_view_pager);
		climbPager = (ViewPager)headerView.findViewById(R.id.scenic_list_header_climb_view_pager);
		
		museumItems = new ArrayList<HotOld>();
		parkItems = new ArrayList<HotOld>();
		farmItems = new ArrayList<HotOld>();
		climbItems = new ArrayList<HotOld>();
		
		// Starts at dot and page 0; nextPage advances it and wraps it.
		pageIndex = new AtomicInteger(0);
	}
	
	/**
	 * Hides all four pagers, then shows the one whose name matches the title. Any other title
	 * shows the museum pager, which is the pager initListView's fallback branch fills through
	 * loadMuseumCategory.
	 */
	private void updateHeaderVisibility(){
		museumPager.setVisibility(View.GONE);
		parkPager.setVisibility(View.GONE);
		farmPager.setVisibility(View.GONE);
		climbPager.setVisibility(View.GONE);
		
		if (titleView.getText().toString().equals("博物馆")){
			museumPager.setVisibility(View.VISIBLE);
		}
		else if (titleView.getText().toString().equals("公园")){
			parkPager.setVisibility(View.VISIBLE);
		}
		else if (titleView.getText().toString().equals("农场")){
			farmPager.setVisibility(View.VISIBLE);
		}
		else if (titleView.getText().toString().equals("爬山")){
			climbPager.setVisibility(View.VISIBLE);
		}
		else{
			museumPager.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends a request only while museumViews is still null, so later calls send nothing. For id 1
	 * the URL is apiV1Url followed by "scenic-category/1", and the response goes to
	 * HotOldFirstTabHandler.
	 */
	private void loadMuseumCategory(int id){
		if (museumViews == null){
			offset = 0;
			String url = AppConstants.apiV1Url + "scenic-category/" + id;
			ApiRequest httpRequest = new ApiRequest(url, null, new HotOldFirstTabHandler(this), getApplication());
			httpRequest.get();
		}
	}
	
	/**
	 * Same pattern as loadMuseumCategory, guarded by parkViews and answered by
	 * HotOldSecondTabHandler.
	 */
	private void loadParkCategory(int id){
		if (parkViews == null){
			offset = 0;
			String url = AppConstants.apiV1Url + "scenic-category/" + id;
			ApiRequest httpRequest = new ApiRequest(url, null, new HotOldSecondTabHandler(this), getApplication());
			httpRequest.get();
		}
	}
	
	/**
	 * Same pattern, guarded by farmViews and answered by HotOldThirdTabHandler.
	 */
	private void loadFarmCategory(int id){
		if (farmViews == null){
			offset = 0;
			String url = AppConstants.apiV1Url + "scenic-category/" + id;
			ApiRequest httpRequest = new ApiRequest(url, null, new HotOldThirdTabHandler(this), getApplication());
			httpRequest.get();
		}
	}
	
	/**
	 * Same pattern, guarded by climbViews and answered by HotOldFourthTabHandler.
	 */
	private void loadClimbCategory(int id){
		if (climbViews == null){
			offset = 0;
			String url = AppConstants.apiV1Url + "scenic-category/" + id;
			ApiRequest httpRequest = new ApiRequest(url, null, new HotOldFourthTabHandler(this), getApplication());
			httpRequest.get();
		}
	}
	
	private void initListView(){
		// The title is taken as-is from the "scenic" extra; a title that matches none of the four
		// names falls into the last branch below.
		String scenicTypeStr = getIntent().getStringExtra("scenic");
		titleView = (TextView)findViewById(R.id.scenic_list_title_tv);
		titleView.setText(scenicTypeStr);
		
		categoryGroup = (RadioGroup) findViewById(R.id.scenic_list_category_layout);
		
		titleLayout = (RelativeLayout) findViewById(R.id.scenic_list_title_layout);
		
		listView = (StickyListHeadersListView) findViewById(R.id.scenic_list_view);
		
		listView.addHeaderView(headerView);
		
		scenicList = new ArrayList<ScenicList>();
		adapter = new ScenicListAdapter(this, scenicList);
		listView.setAdapter(adapter);
		// Pull-up loading is on and pull-down refresh is off, so new pages come only through
		// ScenicListLoadListener.
		listView.setPullLoadEnableSl(true);
		listView.setPullRefreshEnableSl(false);
		listView.setOnLoadListener(new ScenicListLoadListener(this));
		mapButton = (Button)findViewById(R.id.scenic_list_map_btn);
		
		requestParams = new RequestParams();
		// Each known title maps to a fixed category id: park 21, museum 1, farm 7, climb 22. That
		// id goes into the list request parameters, checks the matching radio button and loads the
		// matching pager.
		if (titleView.getText().equals("公园")){
			requestParams.put(AppConstants.categoryKey, "21");
			
			categoryGroup.check(R.id.scenic_list_category_park_btn);
			loadParkCategory(21);
		}
		else if (titleView.getText().equals("博物馆")){
			requestParams.put(AppConstants.categoryKey, "1");
			
			categoryGroup.check(R.id.scenic_list_category_museum_btn);
			loadMuseumCategory(1);
		}
		else if (titleView.getText().equals("农场")){
			requestParams.put(AppConstants.categoryKey, "7");
			
			categoryGroup.check(R.id.scenic_list_category_farm_btn);
			loadFarmCategory(7);
		}
		else if (titleView.getText().equals("爬山")){
			requestParams.put(AppConstants.categoryKey, "22");
			
			categoryGroup.check(R.id.scenic_list_category_climbing_btn);
			loadClimbCategory(22);
		}
		else{
			// Uses the "id" extra, or 0 when it is missing. No radio button is checked here, and
			// the id is loaded into the museum pager.
			int id = getIntent().getIntExtra("id", 0);
			requestParams.put(AppConstants.categoryKey, id);
			
			loadMuseumCategory(id);
		}
		// Runs after the branch so that the visible pager matches the title.
		updateHeaderVisibility();
		
		searchButton = (Button) findViewById(R.id.scenic_list_search_btn);
		backButton = (Button)findViewById(R.id.scenic_list_back_btn);
	}
	
	/**
	 * A clear value of 1 empties the list before the request, and any other value keeps the rows
	 * so new results can follow them. start and limit overwrite the previous values while the
	 * category key stays; for example, loadScenics(20, 20, 0) asks for rows 20 to 39 of the same
	 * category.
	 */
	final void loadScenics(int start, int limit, int clear){
		if (clear == 1){
			scenicList.clear();
		}
		
		requestParams.put("start", start);
		requestParams.put("limit", limit);
		ApiRequest httpRequest = new ApiRequest(AppConstants.scenicsUrl, requestParams, new ScenicListJsonHandler(this, this), getApplication());
		httpRequest.get();
	}
	
	@Override
	public void onBackPressed() {
		closeScreen();
	}
	
	final void closeScreen(){
		finish();
	}
	
	/* 广告条自动切换 */
	@Override
	public void onStart() {
		// A new executor is made on every onStart because onStop shuts down the old one, and a
		// shut-down executor cannot be scheduled again. The first tick comes after 1 ms, then one
		// every 5000 ms.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, scrollIntervalMs,
				TimeUnit.MILLISECONDS);
		super.onStart();
	}
	
	/**
	 * Wraps by museumItems' size, whichever pager is showing. With 3 items, index 2 becomes 3,
	 * which is above 2, so 3 is subtracted and the index is back at 0.
	 */
	final void nextPage(){
		pageIndex.incrementAndGet();
		if (pageIndex.get() > (museumItems.size() - 1)) {
			pageIndex.getAndAdd(-museumItems.size());
		}
	}
	
	@Override
	public void onStop() {
		// Stops further ticks while the screen is not visible.
		scheduler.shutdown();
		super.onStop();
	}

	/**
	 * Runs on the scheduler thread and only forwards the current index to scrollHandler, leaving
	 * all view work to the handler's thread; it does not advance pageIndex itself.
	 */
	private class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			if (autoScrollEnabled){
				scrollHandler.sendEmptyMessage(pageIndex.get());
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Binds the rows in scenicList and a single sticky filter bar.
	 */
	public class ScenicListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

		final ScenicListActivity activity;
		private final Context context;
		private final List<ScenicList> items;
		/**
		 * The two row types; getViewTypeCount returns 2 to match, so a recycled view is only
		 * handed back for a row of the same type.
		 */
		private final int itemViewType = 0;
		private final int placeholderViewType = 1;
		/**
		 * Positions in these arrays are the values stored in conditionSelections.
		 */
		private final String[] regionNames = {"全市", "东城区", "西城区", "朝阳区", "丰台区", "石景山区", "海淀区", 
				"门头沟区", "房山区", "通州区", "顺义区", "昌平区", "大兴区", "怀柔区", "平谷区", "密云区", "延庆区"};
		private final String[] ageNames = {"全年龄段", "3岁以下", "3~6岁", "6~12岁", "12岁以上"};
		private final String[] sortNames = {"默认排序", "点评数", "浏览数"};
		private ArrayAdapter<String> regionAdapter = null;
		private ArrayAdapter<String> ageAdapter = null;
		private ArrayAdapter<String> sortAdapter = null;

		public ScenicListAdapter(Context context, List<ScenicList> items) {
			this.context = context;
			this.activity = (ScenicListActivity) context;
			this.items = items;
		}
		
		@Override
        public int getCount() {
			// A null list counts as empty.
			return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
        	return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
    		return position;
        }
        
        /* id 为 -1 的条目显示为高度为 0 的占位视图 */
        @Override
		public int getItemViewType(int position) {
			return ((ScenicList) getItem(position)).getId() == -1 ? placeholderViewType : itemViewType;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View rootView, ViewGroup parent) {
			// Builds or reuses a row. Normal rows get an ItemHolder in their tag, while
			// placeholders get a zero-height TextView with a null tag. Because views are recycled
			// per type, a placeholder's null holder is never reached in the binding branch.
			View view;
			ItemHolder holder = null;
			final ScenicList item = (ScenicList)getItem(position);
			if (rootView == null){
				if (getItemViewType(position) == itemViewType){
					view = LayoutInflater.from(activity).inflate(R.layout.scenic_list_item_view, null);
					holder = new ItemHolder();
					holder.logoView = (ImageView) view.findViewById(R.id.scenic_list_logo_iv);
					holder.titleText = (TextView) view.findViewById(R.id.scenic_list_item_title_tv);
					holder.ratingLayout = (LinearLayout) view.findViewById(R.id.scenic_list_rating_layout);
					holder.commentNumText = (TextView) view.findViewById(R.id.scenic_list_item_comment_num_tv);
					holder.distanceText = (TextView) view.findViewById(R.id.scenic_list_item_distance_tv);
					holder.viewNumText = (TextView) view.findViewById(R.id.scenic_list_item_view_num_tv);
					holder.oldPriceText = (TextView) view.findViewById(R.id.scenic_list_item_old_price_tv);
					holder.newPriceText = (TextView) view.findViewById(R.id.scenic_list_item_new_price_tv);
				}
				else{
					TextView placeholderView = new TextView(activity);
					view = placeholderView;
					placeholderView.setHeight(0);
				}
				view.setTag(holder);
			}
			else{
				view = rootView;
				holder = (ItemHolder) view.getTag();
			}
			
			if (getItemViewType(position) == itemViewType){
				// ImageLoader loads the thumbnail asynchronously into the recycled ImageView,
				// using the default options.
				ImageLoader.getInstance().displayImage(item.getThumbImg(), holder.logoView, AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
				holder.titleText.setText(item.getTitle());
				holder.commentNumText.setText("亲子点评" + item.getCommentCount() + "条");
				holder.viewNumText.setText("浏览 " + item.getPv() + " 次");
				
		        // Clears the stars left from the previous row before drawing new ones, because row
		        // views are reused.
		        holder.ratingLayout.removeAllViews();
		        // Filled stars for the editor rating, then empty stars up to 5. A rating of 3
		        // gives 3 filled and 2 empty. Each star is an 11 dp square; at density 2 that is
		        // 22 px.
		        for (int i = 0; i < item.getEditorRating(); i++){
		        	ImageView starView = new ImageView(ScenicListActivity.this);
		    		int imageDimension = (int) (11 * AppUtils.getScreenDensity(ScenicListActivity.this));
		    		ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(imageDimension, imageDimension);
		    		starView.setBackgroundResource(R.drawable.star_filled_small);
		    		starView.setLayoutParams(imageParams);
		    		holder.ratingLayout.addView(starView);
		        }
		        for (int i = 0; i < 5 - item.getEditorRating(); i++){
		        	ImageView starView = new ImageView(ScenicListActivity.this);
		    		int imageDimension = (int) (11 * AppUtils.getScreenDensity(ScenicListActivity.this));
		    		ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(imageDimension, imageDimension);
		    		starView.setBackgroundResource(R.drawable.star_empty_small);
		    		starView.setLayoutParams(imageParams);
		    		holder.ratingLayout.addView(starView);
		        }
		        
		        // With no ticket both prices are INVISIBLE, which keeps their space in the layout.
		        // With a ticket, an original price of 0 hides only the struck-through old price,
		        // and the new price reads like "￥50起".
		        if(item.getHasTicket() == 0){
		        	holder.oldPriceText.setVisibility(View.INVISIBLE);
			        holder.newPriceText.setVisibility(View.INVISIBLE);
		        }
		        else{
		        	holder.oldPriceText.setVisibility(View.VISIBLE);
			        holder.newPriceText.setVisibility(View.VISIBLE);
			        if (item.getOriginalPrice() == 0){
			        	holder.oldPriceText.setVisibility(View.INVISIBLE);
			        }
			        else{
			        	holder.oldPriceText.setVisibility(View.VISIBLE);
			        	holder.oldPriceText.setText("￥" + item.getOriginalPrice());
				        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			        }
			        holder.newPriceText.setText("￥" + item.getTcPrice() + "起");
		        }
			}
			
	        // A new click listener is attached on every bind, including to placeholder rows.
	        view.setOnClickListener(new ScenicListItemClickListener(this, item, position));
			return view;
		}

		@Override
		public View getHeaderView(int position, View rootView, ViewGroup parent) {
			View view;
			if (rootView == null){
				conditionHolder = new ConditionHolder();
				view = LayoutInflater.from(context).inflate(R.layout.scenic_list_conditon_view, null);
				conditionHolder.regionLayout = (LinearLayout) view.findViewById(R.id.scenic_list_condition_region_layout);
				conditionHolder.regionSpinner = (Spinner) view.findViewById(R.id.scenic_list_condition_region_spinner);
				conditionHolder.ageLayout = (LinearLayout) view.findViewById(R.id.scenic_list_condition_age_layout);
				conditionHolder.ageSpinner = (Spinner) view.findViewById(R.id.scenic_list_condition_age_spinner);
				conditionHolder.sortLayout = (LinearLayout) view.findViewById(R.id.scenic_list_condition_sort_layout);
				conditionHolder.sortSpinner = (Spinner) view.findViewById(R.id.scenic_list_condition_sort_spinner);
				view.setTag(conditionHolder);
			}
			else{
				view = rootView;
				conditionHolder = (ConditionHolder) view.getTag();
			}
			
			regionAdapter = new ArrayAdapter<String>(ScenicListActivity.this, R.layout.scenic_list_spinner_bg, regionNames);
    		regionAdapter.setDropDownViewResource(R.layout.scenic_list_spinner_item_bg);
    		conditionHolder.regionSpinner.setAdapter(regionAdapter);
    		conditionHolder.regionSpinner.setSelection(conditionSelections[0]);
    		conditionHolder.regionSpinner.setOnItemSelectedListener(new ScenicListRegionSelectListener(this));
    		
    		ageAdapter = new ArrayAdapter<String>(ScenicListActivity.this, R.layout.scenic_list_spinner_bg, ageNames);
    		ageAdapter.setDropDownViewResource(R.layout.scenic_list_spinner_item_bg);
    		conditionHolder.ageSpinner.setAdapter(ageAdapter);
    		conditionHolder.ageSpinner.setSelection(conditionSelections[1]);
    		conditionHolder.ageSpinner.setOnItemSelectedListener(new ScenicListAgeSelectListener(this));
    		
    		sortAdapter = new ArrayAdapter<String>(ScenicListActivity.this, R.layout.scenic_list_spinner_bg, sortNames);
    		sortAdapter.setDropDownViewResource(R.layout.scenic_list_spinner_item_bg);
    		conditionHolder.sortSpinner.setAdapter(sortAdapter);
    		conditionHolder.sortSpinner.setSelection(conditionSelections[2]);
    		conditionHolder.sortSpinner.setOnItemSelectedListener(new ScenicListOrderSelectListener(this));
    		
			return view;
		}
		
        @Override
        public long getHeaderId(int position) {
        	return 0;
        }
		
        /**
         * Row views are looked up once per inflated row and kept in the view's tag.
         */
        class ItemHolder {
        	ImageView logoView;
			TextView titleText;
			LinearLayout ratingLayout;
			TextView commentNumText;
			TextView distanceText;
			TextView viewNumText;
			TextView oldPriceText;
			TextView newPriceText;
		}
        
        /**
         * Views of the filter bar, kept in its tag and mirrored in the activity's conditionHolder
         * field.
         */
        class ConditionHolder {
        	LinearLayout regionLayout;
			Spinner regionSpinner;
			LinearLayout ageLayout;
			Spinner ageSpinner;
			LinearLayout sortLayout;
			Spinner sortSpinner;
		}
	}
}
