/*
 * Shows one scenic spot as a cover header and a tab bar above a ViewPager of four pages:
 * parent-child comments, guide, summary and tickets. The extras must be read in onCreate before
 * initPages, because initPages builds the shared comment request parameters from scenicList or
 * scenicId. Detail, comment, ticket, vote, report and order requests run asynchronously through
 * ApiRequest with handler objects that receive this activity; bindScenicData then reads the scenic
 * field, which this class never assigns itself. Each page's RLScrollView reports scrolling here,
 * and the activity pins the tab bar, slides the cover and mirrors the scroll position to the other
 * pages while it is within the cover height.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.staray.widget.RLScrollView;
import cn.staray.widget.ScrollableView;
import cn.staray.widget.ViewPositionHelper;

import com.calnevio.library.CustomListView;
import com.calnevio.library.ListViewForScrollView;
import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.model.Scenic;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzidianping.model.Ticket;
import com.calnevio.qinzidianping.publish.ParentChildCommentPublishActivity;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzidianping.util.DateUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing RLScrollView.OnScrollListener makes this activity the single listener for all four
 * page scroll views, which call onScrollChanged, getCurrentScrollView and getScrollPosition.
 */
public class ScenicActivity extends Activity implements RLScrollView.OnScrollListener{
	ViewPager viewPager = null;	//页面容器控件
	private ScenicPagerAdapter pagerAdapter = null;	//页面适配器
	private ArrayList<View> pageViews = null;	//页面列表
	private TextView commentsTab = null;	//点评（标签）
	private TextView kitTab = null;	//攻略（标签）
	private TextView summaryTab = null;	//简述（标签）
	private TextView buyTicketTab = null;
	private View commentPage = null;	//点评（页面）
	private View kitPage = null;	//攻略（页面）
	private View summaryPage = null;	//简述（页面）
	private View ticketPage = null;
	private ImageView tabIndicator = null;	//指示条
	/**
	 * Screen width in pixels divided by the number of visible tabs; for example, 1080 / 4 = 270,
	 * or 360 after the ticket tab is removed.
	 */
	private int indicatorWidth = 0;	//指示条宽度
	/**
	 * Index of the last selected page; onPageSelected uses it as the start point of the indicator
	 * animation before overwriting it.
	 */
	private int currentTab = 0;	//当前Tab
	private ImageView coverImage = null;	//封面图片控件
	private LinearLayout ratingLayout = null;	//星级评分布局
	private TextView coverTitleText = null;	//顶栏标题文本
	private TextView commentsCountText = null;	//点评数目文本
	private TextView addressText = null;	//地址文本
	private TextView openTimeText = null;	//开放时间文本
	private WebView detailWebView = null; //景概简述
	RequestParams requestParams = null;	//请求参数
	/**
	 * The same array object is handed to CommentAdapter, so filling it in place and refreshing the
	 * adapter redraws the header bars without passing the array again.
	 */
	final int[] ageCounts = new int[4];	//年龄分布
	final int[] topicCounts = new int[4];	//话题分布
	private TextView photoButton = null;	//查看图片按钮
	private Button publishButton = null;	//发布按钮
	private RelativeLayout trafficLayout = null;
	private RelativeLayout addressLayout = null;
	/**
	 * Exactly one of scenicList and scenicId is set in onCreate, and every request below builds
	 * its scenic key from whichever one is non-null.
	 */
	private ScenicList scenicList = null;
	private String scenicId = null;
	Scenic scenic = null;	//景点实体，包含大部分景点信息
	private Button backButton = null;	//返回按钮
	private TextView titleText = null;	//标题文本
	private Button shareButton = null;	//分享按钮
	
	private WebView strategyWebView = null; //编辑点评
	private final TextView footerView = null;
	ListViewForScrollView commentListView = null;
	RLScrollView commentScrollView;
	private RLScrollView kitScrollView;
	private RLScrollView summaryScrollView;
	private RLScrollView ticketScrollView;
	/**
	 * Holds the scroll views in page order: comments, guide, summary, tickets.
	 */
	private ArrayList<ScrollableView> scrollViews;
	
	/**
	 * Spacer views inside each page; the guide and summary spacers are grown on first display so
	 * short content can still scroll up to the sticky tab position.
	 */
	private View commentFillView;
	private View kitFillView;
	private View summaryFillView;
	private View ticketFillView;
	
	List<ParentChildComment> comments = null;	//点评条目
	CommentAdapter commentAdapter = null;	//点评条目适配器
	/**
	 * Selected spinner indexes restored on every header bind: index 0 is sort order, 1 is topic
	 * and 2 is age group.
	 */
	final int[] sortSelections = new int[3];	//筛选条目
	/**
	 * Start offset for the next comment page: a fresh load sets it to start plus limit, and each
	 * appended load adds limit.
	 */
	private int loadOffset = 0;
	
	private LinearLayout tabLayout = null;
	private RelativeLayout coverLayout = null;
	private int statusBarHeight = 0;
	/**
	 * Screen Y of the tab bar minus title bar and status bar heights, measured once on first
	 * window focus; the sticky position is derived from it.
	 */
	private int tabTopOffset = 0;
	private int stickyTabOffset = 0;
	private int coverTopOffset = 0;
	private int stickyCoverOffset = 0;
	
	/**
	 * Last y reported by any page scroll view, returned by getScrollPosition.
	 */
	private int scrollY = 0;
	private RelativeLayout titleLayout = null;
	
	private int screenHeight = 0;
	private boolean firstFocus = true;
	
	private LinearLayout kitContentLayout = null;
	private LinearLayout summaryContentLayout = null;
	
	/**
	 * True until the guide page is first selected; after that its spacer is never resized again.
	 */
	private boolean kitMeasured = true; 
	private boolean summaryMeasured = true;
	
	/**
	 * Natural height of the cover layout; scroll positions below it are mirrored to the other
	 * pages.
	 */
	private int coverHeight = 0;	//封面图片的高度
	
	/**
	 * Stays null until the ticket page is first selected, which is how the single ticket load is
	 * detected.
	 */
	List<Ticket> tickets = null;
	TicketAdapter ticketAdapter = null;
	CustomListView ticketListView = null;
	String pendingScenicKey = null;
	
	private View ticketDivider = null;
	
	ImageView layoutCoverImage = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the extras before any init step runs, because initPages uses scenicList or
		// scenicId to seed requestParams.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scenic_view);
		
		Bundle bundle = getIntent().getExtras();
		// A "scenic_list" extra wins over "scenic_id"; only one of the two fields is filled.
		if(bundle.containsKey("scenic_list")){
			scenicList = (ScenicList) getIntent().getExtras().get("scenic_list");
		}else{
			scenicId = getIntent().getStringExtra("scenic_id");
		}
		
		// The initialisation order matters. Pages must exist before initViewPager adds them, and
		// initIndicator must set indicatorWidth before initViewPager builds PageChangeListener,
		// whose tab X fields copy that width when it is constructed.
		initTabs();	//初始化标签
		initPages();	//初始化页面
		initIndicator(4);	//初始化指示器
		initViewPager();	//初始化页面提供器
		initCommentList();	//初始点评列表
		
		
		// Both calls only start asynchronous requests, so the screen first appears with empty
		// content.
		loadScenic();	//加载景点信息
		loadComments(0, 20, 1);	//加载点评信息
		
		// These views are looked up in initPages, so the listeners can only be attached after it
		// has run.
		publishButton.setOnClickListener(new ScenicCommentClickListener(this));
		addressLayout.setOnClickListener(new MapClickListener(this));
		trafficLayout.setOnClickListener(new TrafficClickListener(this));
		photoButton.setOnClickListener(new ImageListClickListener(this));
		shareButton.setOnClickListener(new ShareScenicClickListener(this));
		ticketListView.setOnItemClickListener(new TicketItemClickListener(this));
		backButton.setOnClickListener(new ScenicActionClickListener(this));
		
	}
	
	private void initTabs(){
		commentsTab = (TextView) findViewById(R.id.view_page_comments_tv);
		kitTab = (TextView) findViewById(R.id.view_page_kit_tv);
		summaryTab = (TextView) findViewById(R.id.view_page_summary_tv);
		ticketDivider = (View)findViewById(R.id.scenic_buy_ticket_divider);
		buyTicketTab = (TextView) findViewById(R.id.view_page_buy_ticket_tv);
		
		// Each tab's index equals its page index in pageViews, so clicking a tab selects the page
		// with the same index.
		commentsTab.setOnClickListener(new TabClickListener(0));
		kitTab.setOnClickListener(new TabClickListener(1));
		summaryTab.setOnClickListener(new TabClickListener(2));
		buyTicketTab.setOnClickListener(new TabClickListener(3));
		
	}
	
	//初始化页面
	private void initPages(){
		// The pages are inflated without a parent; ViewPager attaches them later in
		// instantiateItem.
		commentPage = LayoutInflater.from(ScenicActivity.this).inflate(R.layout.parent_child_comment_view, null);
		kitPage = LayoutInflater.from(ScenicActivity.this).inflate(R.layout.kit_view, null);
		summaryPage = LayoutInflater.from(ScenicActivity.this).inflate(R.layout.summary_view, null);
		ticketPage = LayoutInflater.from(ScenicActivity.this).inflate(R.layout.buy_ticket_view, null);
		
		commentScrollView = (RLScrollView) commentPage.findViewById(R.id.scroll_view);
		// Every page layout contains its own view with id scroll_view, and all four report to this
		// activity.
		commentScrollView.setOnScrollListener(this);
		
		kitScrollView = (RLScrollView) kitPage.findViewById(R.id.scroll_view);
		kitScrollView.setOnScrollListener(this);
		
		summaryScrollView = (RLScrollView) summaryPage.findViewById(R.id.scroll_view);
		summaryScrollView.setOnScrollListener(this);
		
		ticketScrollView = (RLScrollView) ticketPage.findViewById(R.id.scroll_view);
		ticketScrollView.setOnScrollListener(this);
		
		scrollViews = new ArrayList<ScrollableView>();		
		scrollViews.add(commentScrollView);		
		scrollViews.add(kitScrollView);		
		scrollViews.add(summaryScrollView);
		scrollViews.add(ticketScrollView);
		
		commentFillView = commentPage.findViewById(R.id.scroll_fill_view_1);	
		kitFillView = kitPage.findViewById(R.id.scroll_fill_view_2);		
		summaryFillView = summaryPage.findViewById(R.id.scroll_fill_view_3);
		ticketFillView = ticketPage.findViewById(R.id.scroll_fill_view_4);
		
		// These views come from the activity layout, whereas the trafficLayout, addressText and
		// WebView lookups below search inside the inflated pages.
		tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
		coverLayout = (RelativeLayout) findViewById(R.id.scenic_cover_img_layout);
		statusBarHeight = AppUtils.getStatusBarHeight(this);
		publishButton = (Button) findViewById(R.id.spot_publish_btn);	
		trafficLayout = (RelativeLayout) summaryPage.findViewById(R.id.summary_traffic_layout);
		addressLayout = (RelativeLayout) summaryPage.findViewById(R.id.summary_address_layout);		
		coverImage = (ImageView) findViewById(R.id.scenic_cover_img_iv);	
		ratingLayout = (LinearLayout) findViewById(R.id.scenic_rating_layout);		
		coverTitleText = (TextView) findViewById(R.id.scenic_cover_title_tv);	
		commentsCountText = (TextView) findViewById(R.id.scenic_comments_num_tv);	
		photoButton = (TextView) findViewById(R.id.scenic_img_btn);	
		addressText = (TextView) summaryPage.findViewById(R.id.summary_address_tv);	
		openTimeText = (TextView) summaryPage.findViewById(R.id.summary_open_time_tv);	
		detailWebView = (WebView) summaryPage.findViewById(R.id.summary_scenic_detail_wv);
		
		// This single params object is reused by every loadComments call, which overwrites start,
		// limit and need_statistics on it each time.
		requestParams = new RequestParams();
		if(scenicList != null){
			requestParams.put("scenic_id", scenicList.getId());
		}else{
			requestParams.put("scenic_id", scenicId);
		}
		requestParams.put("need_statistics", 1);
		
		backButton = (Button) findViewById(R.id.scenic_back_btn);	//返回按钮
		titleText = (TextView) findViewById(R.id.scenic_title_tv);	//标题文本
		strategyWebView = (WebView) kitPage.findViewById(R.id.kit_view_parent_child_strategy_web_view);	//点评内容
		shareButton = (Button) findViewById(R.id.scenic_share_btn);	//分享按钮
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		
		screenHeight = AppUtils.getScreenHeight(this);
		
		kitContentLayout = (LinearLayout) kitPage.findViewById(R.id.kit_content_layout);
		summaryContentLayout = (LinearLayout) summaryPage.findViewById(R.id.summary_content_layout);
		
		ticketListView = (CustomListView) ticketPage.findViewById(R.id.buy_ticket_list_view);
		
		layoutCoverImage = (ImageView) findViewById(R.id.scenic_layout_cover_img_iv);
	}
	
	//初始化指示器
	private void initIndicator(int width){
		// Called again from bindScenicData with 3 when the spot has no tickets, so the indicator
		// width is recalculated from the new tab count.
		tabIndicator = (ImageView) findViewById(R.id.view_page_choose);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		indicatorWidth = displayMetrics.widthPixels / width;	//屏幕宽度按标签数等分
		
		ViewGroup.LayoutParams layoutParams = tabIndicator.getLayoutParams();
		layoutParams.width = indicatorWidth;	//预加载的图片需在此做宽度调整
		tabIndicator.setLayoutParams(layoutParams);
		
		Matrix matrix = new Matrix();
		matrix.postTranslate(indicatorWidth, 0);	//将指示图标平移一个标签的宽度
		tabIndicator.setImageMatrix(matrix);
		
	}
	
	//初始化ViewPager
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		pageViews = new ArrayList<View>();
		pageViews.add(commentPage);
		pageViews.add(kitPage);
		pageViews.add(summaryPage);
		pageViews.add(ticketPage);
		
		// The adapter keeps a reference to this same list, so removing a page from pageViews later
		// also removes it from the adapter's data.
		pagerAdapter = new ScenicPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setCurrentItem(0);
		// This listener copies indicatorWidth when it is constructed, which is why bindScenicData
		// installs a fresh one after changing the width.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		// With four pages and a limit of 2, selecting page 0 keeps pages 0 to 2 attached, and page
		// 3 is created when the user moves closer to it.
		viewPager.setOffscreenPageLimit(2); //保留当前页两侧各2个页面
	}
	
	//初始化点评列表及其他
	private void initCommentList(){
		commentListView = (ListViewForScrollView) commentPage.findViewById(R.id.parent_child_comment_list_view);
		comments = new ArrayList<ParentChildComment>();
		// The adapter shares the comments list and both count arrays by reference, so code that
		// fills them only has to refresh the adapter.
		commentAdapter = new CommentAdapter(this, comments, ageCounts, topicCounts);
		commentListView.setAdapter(commentAdapter);
	}
	
	/**
	 * Computes where the tab bar and cover sit for the given scroll position. For example, with
	 * tabTopOffset 600, scrollY 250 puts the tab bar at 350 and scrollY 700 gives -100, which is
	 * clamped to 0 so the bar sticks at the top.
	 */
	private void adjustStickyOffsets(int scrollY){
		stickyTabOffset = tabTopOffset - scrollY;
		
		if(stickyTabOffset < 0){
			stickyTabOffset = 0;
		}
		ViewPositionHelper.setOffset(tabLayout, stickyTabOffset);	//改变位置
		
		// The cover offset is not clamped, so the cover keeps moving up and leaves the screen
		// while the tab bar stays pinned.
		stickyCoverOffset = coverTopOffset - scrollY;	//滚动聚焦图的上边
		ViewPositionHelper.setOffset(coverLayout, stickyCoverOffset);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		// Positions are read on the first focus because the layout has screen coordinates by then;
		// later focus changes leave the offsets unchanged.
		if(firstFocus){	//仅在第一次获得焦点时执行
			firstFocus = false;
			
			// UNSPECIFIED specs give the natural height of the title bar and cover, ignoring any
			// limit from the parent.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			
			titleLayout.measure(widthSpec, heightSpec);
			int headHeight = titleLayout.getMeasuredHeight();
			
			coverLayout.measure(widthSpec, heightSpec);
			coverHeight = coverLayout.getMeasuredHeight();
			
			int tabLocation[] = new int[2];
			tabLayout.getLocationOnScreen(tabLocation);	//获取该布局在屏幕上的X、Y坐标
			// Converts the screen Y to a position below the title bar. For example, screen Y 700
			// minus a 120 title bar and a 60 status bar gives 520.
			tabTopOffset = tabLocation[1] ;
			tabTopOffset -= headHeight;
			tabTopOffset -= statusBarHeight;
			
			int coverLocation[] = new int[2];
			coverLayout.getLocationOnScreen(coverLocation);
			coverTopOffset = coverLocation[1];
			coverTopOffset -= headHeight;
			coverTopOffset -= statusBarHeight;
			
		}
	}
	

	public class TabClickListener implements View.OnClickListener{
		private int tabIndex = 0;	
		
		public TabClickListener(int index){
			tabIndex = index;
		}

		@Override
		public void onClick(View view) {
			// Only changes the page; the indicator animation and the lazy work run in
			// PageChangeListener.onPageSelected.
			viewPager.setCurrentItem(tabIndex);
		}
		
		
	}
	
	//对应页面的指示器滑动
	private class PageChangeListener implements ViewPager.OnPageChangeListener{
		/**
		 * The X positions of tabs 1 to 3 are fixed when the listener is built. For example, a
		 * width of 270 gives 270, 540 and 810, while a width of 360 gives 360, 720 and 1080.
		 */
		int firstTabX = indicatorWidth;
		int secondTabX = indicatorWidth * 2;
		int thirdTabX = indicatorWidth*3;
		
		//当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		//当前页面被滑动时调用
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		//当页面被选择时调用
		@Override
		public void onPageSelected(int position) {
			// Each case animates the indicator from the X of currentTab to the X of the newly
			// selected position.
			Animation animation = null;
			switch (position) {
			case 0:
				if(currentTab == 1){
					animation = new TranslateAnimation(firstTabX, 0, 0, 0);
				}else if(currentTab == 2){
					animation = new TranslateAnimation(secondTabX, 0, 0, 0);
				}else if(currentTab == 3){
					animation = new TranslateAnimation(thirdTabX, 0, 0, 0);
				}
				
				break;

			case 1:
				if(currentTab == 0){
					animation = new TranslateAnimation(0, firstTabX, 0, 0);
				}
				else if(currentTab == 2){
					animation = new TranslateAnimation(secondTabX, firstTabX, 0, 0);
				}else if(currentTab == 3){
					animation = new TranslateAnimation(thirdTabX, firstTabX, 0, 0);
				}
				
				// On the first selection of the guide page, a short page gets a spacer so content
				// plus spacer fills the screen minus the status bar. For example, screen 1920,
				// content 1200 and status bar 60 give a spacer of 660.
				if(kitMeasured){	//第一次选中时才执行
					kitMeasured = false;
					
					int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					
					kitContentLayout.measure(widthSpec, heightSpec);
					int contentHeight = kitContentLayout.getMeasuredHeight();
					
					if(contentHeight < screenHeight){
						ViewGroup.LayoutParams layoutParams = kitFillView.getLayoutParams();
						layoutParams.height = screenHeight - contentHeight - statusBarHeight;
						kitFillView.setLayoutParams(layoutParams);
					}
				}
				break;
			case 2:
				if(currentTab == 0){
					animation = new TranslateAnimation(0, secondTabX, 0, 0);
				}else if (currentTab == 1) {
					animation = new TranslateAnimation(firstTabX, secondTabX, 0, 0);
				}else if(currentTab == 3){
					animation = new TranslateAnimation(thirdTabX, secondTabX, 0, 0);
				}
				
				// The summary page is padded the same way as the guide page, once, on its first
				// selection.
				if(summaryMeasured){
					summaryMeasured = false;
					int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					
					summaryContentLayout.measure(widthSpec, heightSpec);
					int contentHeight = summaryContentLayout.getMeasuredHeight();
					
					if(contentHeight < screenHeight){
						ViewGroup.LayoutParams layoutParams = summaryFillView.getLayoutParams();
						layoutParams.height = screenHeight - contentHeight - statusBarHeight;
						summaryFillView.setLayoutParams(layoutParams);
					}
					
				}
								
				break;
			case 3: 
				if(currentTab == 0){
					animation = new TranslateAnimation(0, thirdTabX, 0, 0);
				}else if(currentTab == 1){
					animation = new TranslateAnimation(firstTabX, thirdTabX, 0, 0);
				}else if(currentTab == 2){
					animation = new TranslateAnimation(secondTabX, thirdTabX, 0, 0);
				}
				
				// The empty list is assigned before the request is sent, so selecting the ticket
				// page again does not start another load.
				if(tickets == null){
					tickets = new ArrayList<Ticket>();
					loadTickets();
				}
				break;	
			default:
				break;
			}
			
			// Updated only after the animation has been chosen, because the start X was read from
			// the old value.
			currentTab = position;
			
			// The publish button is visible only on the comments page, index 0.
			updatePublishButton();
			
			// Fill-after keeps the indicator drawn at the end X instead of jumping back when the
			// animation finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			tabIndicator.startAnimation(animation);
		}
		
	}
	
	//景点详情页面适配器
	private class ScenicPagerAdapter extends android.support.v4.view.PagerAdapter{
		/**
		 * Refers to the activity's pageViews list, not a copy, so the activity can remove pages
		 * from it directly.
		 */
		private ArrayList<View> pages;	//页面列表
		private View currentView;
		
		public ScenicPagerAdapter(ArrayList<View> views){
			pages = views;
		}
		
		public void setPages(ArrayList<View> views){
			pages = views;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return pages != null ? pages.size() : 0;
		}
		
        @Override
        public int getItemPosition(Object object) {
            // After the ticket page is removed from the list, this returns POSITION_NONE for it,
            // so notifyDataSetChanged makes ViewPager destroy that page while keeping the others
            // in place.
            return pages != null && pages.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

		/**
		 * The page is added at index 0, and the View itself is returned as the key. That is why
		 * isViewFromObject(View, Object) can compare by identity.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager)view).addView(pages.get(position), 0);
			
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the page View returned from instantiateItem, so it can be removed from
			// the container directly.
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Remembers the page ViewPager shows as primary; getCurrentScrollView searches inside
			// it for the scroll view.
			currentView = (View) object;
		}
		
		public View getCurrentView(){
			return currentView;
		}
	
	}
	
	//加载点评信息
	void loadComments(int start, int limit, int add){
		// When add is 1, the first page is reloaded: the list is cleared and a null placeholder is
		// put at index 0 for the statistics header row, and statistics are requested only on this
		// kind of load.
		if(add == 1){
			comments.clear();
			comments.add(null);
			requestParams.put("need_statistics", 1);
			// For example, loadComments(0, 20, 1) sets the offset to 20, and a following append
			// with a limit of 20 raises it to 40.
			loadOffset = start + limit;
		}else{
			requestParams.put("need_statistics", 0);
			loadOffset += limit;
		}
		// Start and limit are written to the shared params, replacing the values from the previous
		// call.
		requestParams.put("start", start);
		requestParams.put("limit", limit);
		
		// The add flag is passed to the handler together with the activity, so the response is
		// processed for either a fresh load or an append.
		ApiRequest apiRequest = new ApiRequest(AppConstants.scenicCommentsUrl, requestParams, new CommentsLoadHandler(this, this, add), getApplication());
		apiRequest.get();	//异步发送网络请求

	}

	/*
	 * 计算列表中所有子项（及底部视图）的总高度
	 */
    public int measureListViewHeight(CustomListView listview) {
        // Adds up each row's height, measured without constraints, plus the footer if there is
        // one, then adds 2 pixels per row and 10 more. For example, three 150-pixel rows give 450
        // + 6 + 10 = 466.
        int totHeight = 0;
        ListAdapter adapter = listview.getAdapter();
        if (adapter != null) {
            int len = adapter.getCount();
            //listview的总高度=每个item的总高度+分割线的总高度+foot的高度 
            for (int i = 0; i < len; i++) {
                View listItem = adapter.getView(i, null, listview);
                listItem.measure(0, 0);
                totHeight += listItem.getMeasuredHeight();
            }            
            android.view.ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
            
            if (listview.hasFooterView()) {
            	int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            	int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            	
            	footerView.measure(widthSpec, heightSpec);
            	
            	totHeight += footerView.getMeasuredHeight();
            }
            
            totHeight = totHeight + len * 2 + 10;
        }
        return totHeight;
    }
    
  //内部类，点评列表适配器
 	class CommentAdapter extends BaseAdapter{
 		final ScenicActivity activity = ScenicActivity.this;
 		class CommentViewHolder{
 			RoundedImageView avatarView;
 			TextView userNameText;
 			TextView babyBirthdayText;
 			LinearLayout ratingLayout;
 			TextView contentText;
 			LinearLayout childLikeLayout;
 			TextView childLikeText;
 			LinearLayout trafficLayout;
 			TextView trafficText;
 			LinearLayout foodLayout;
 			TextView foodText;
 			TextView timeText;
 			TextView likeNumText;
 			LinearLayout voteUpLayout;
 			ImageView shareButton;
 			LinearLayout reportLayout;
 			ImageView voteUpIcon;
 			RelativeLayout imageLayout;
 			ImageView image1;
 			ImageView image2;
 			ImageView image3;
 			TextView imageCountText;
 			
 			TextView age03Text;
 			ImageView age03Icon;
 			
 			TextView age36Text;
 			ImageView age36Icon;
 			
 			TextView age612Text;
 			ImageView age612Icon;
 			
 			TextView age12Text;
 			ImageView age12Icon;
 			
 			TextView strategyText;
 			ImageView strategyIcon;
 			
 			TextView babyLikeText;
 			ImageView babyLikeIcon;
 			
 			TextView trafficStatText;
 			ImageView trafficStatIcon;
 			
 			TextView foodStatText;
 			ImageView foodStatIcon;
 			
 			Spinner sortSpinner;
 			Spinner commentSpinner;
 			Spinner ageSpinner;
 		}
 		
 		private Context context = null;
 		private List<ParentChildComment> commentItems = null;
 	    /**
 	     * Row type values returned by getItemViewType; the header type is 0 and the comment type
 	     * is 1.
 	     */
 	    private final int headerViewType = 0;
 	    private final int itemViewType = 1;
 	    
 	    /**
 	     * These are the activity's ageCounts and topicCounts arrays, shared by reference.
 	     */
 	    private int[] ageCounts = null;	//年龄分布
 	    private int[] topicCounts = null;	//话题分布
 	    private CommentViewHolder holder = null;
 		
 	    /**
 	     * The spinner position in each list is the index stored in sortSelections for that
 	     * spinner.
 	     */
 	    private final String[] sortOptions = new String[]{"默认排序", "按点赞数", "按时间"};
 	    private final String[] ageOptions = new String[]{"年龄结构", "3岁以下", "3~6岁", "6~12岁", "12岁以上"};
 	    private final String[] topicOptions = new String[]{"点评内容", "亲子攻略", "孩子喜欢的", "交通", "吃饭"};
 	    private ArrayAdapter<String> sortAdapter = null;
 	    private ArrayAdapter<String> topicAdapter = null;
 	    private ArrayAdapter<String> ageAdapter = null;
 	    
 		public CommentAdapter(Context cx, List<ParentChildComment> items, int[] ages, int[] topics){
 			context = cx;
 			commentItems = items;
 			ageCounts = ages;
 			topicCounts = topics;
 		} 		
 		
 		//设置点评源
 		public void setComments(List<ParentChildComment> items){
 			commentItems = items;
 			this.notifyDataSetChanged();
 		}
 		 
 		@Override
 		public int getCount() {
 			return commentItems != null ? commentItems.size() : 0;
 		}

 		@Override
 		public Object getItem(int position) {
 			return commentItems != null ? commentItems.get(position) : null;
 		}

 		//获得item的类型
 	    @Override
 	    public int getItemViewType(int position){
 	    	// Position 0 is always treated as the header, which depends on loadComments having put
 	    	// the null placeholder at index 0.
 	    	return (position == 0) ? headerViewType : itemViewType;
 	    }
 	    
 	    @Override
 	    public int getViewTypeCount(){
 	    	// Reporting two types makes ListView recycle header and comment rows separately, so a
 	    	// recycled cView always has the matching holder layout.
 	    	return 2;
 	    }
 		
 		@Override
 		public long getItemId(int position) {
 			
 			return position;
 		}
 		
 		public View getView(int position, View cView, ViewGroup parent){
 			// Null for the header row, whose placeholder is null; only the comment branch below
 			// reads it.
 			final ParentChildComment comment = (ParentChildComment) getItem(position);
 			
 			//如果该布局不存在，则新创建一个
 			if(cView == null){
 				holder = new CommentViewHolder();
 				
 				if(getItemViewType(position) == itemViewType){
 					//加载点评列表项
 					cView = LayoutInflater.from(context).inflate(R.layout.parent_child_comment_list_item_view, null);
 					
 					holder.avatarView = (RoundedImageView) cView.findViewById(R.id.parent_child_list_item_avatar);
 					holder.userNameText = (TextView) cView.findViewById(R.id.parent_child_list_item_user_name);
 					holder.babyBirthdayText = (TextView) cView.findViewById(R.id.parent_child_list_item_baby_birthday);
 					holder.ratingLayout = (LinearLayout) cView.findViewById(R.id.parent_child_list_item_rating_layout);
 					holder.contentText = (TextView) cView.findViewById(R.id.parent_child_list_item_content_tv);
 					holder.childLikeLayout = (LinearLayout) cView.findViewById(R.id.parent_child_list_item_child_like_layout);
 					holder.childLikeText = (TextView) cView.findViewById(R.id.parent_child_list_item_child_like_tv);
 					holder.trafficLayout = (LinearLayout) cView.findViewById(R.id.parent_child_list_item_traffic_layout);
 					holder.trafficText = (TextView) cView.findViewById(R.id.parent_child_list_item_trafic_tv);
 					holder.foodLayout = (LinearLayout) cView.findViewById(R.id.parent_child_list_item_food_layout);
 					holder.foodText = (TextView) cView.findViewById(R.id.parent_child_list_item_eating_tv);
 					holder.timeText = (TextView) cView.findViewById(R.id.parent_child_list_item_time_tv);
 					holder.likeNumText = (TextView) cView.findViewById(R.id.parent_child_list_item_like_num_tv);
 					holder.voteUpLayout = (LinearLayout) cView.findViewById(R.id.parent_child_comment_item_vote_up_btn);
 					holder.shareButton = (ImageView) cView.findViewById(R.id.parent_child_comment_item_share_btn);
 					holder.voteUpIcon = (ImageView) cView.findViewById(R.id.parent_child_comment_item_vote_up_iv);
 					holder.imageLayout = (RelativeLayout) cView.findViewById(R.id.parent_child_comment_image_layout);
 					holder.image1 = (ImageView) cView.findViewById(R.id.parent_child_comment_image_1);
 					holder.image2 = (ImageView) cView.findViewById(R.id.parent_child_comment_image_2);
 					holder.image3 = (ImageView) cView.findViewById(R.id.parent_child_comment_image_3);
 					holder.imageCountText = (TextView) cView.findViewById(R.id.parent_child_comment_image_num_tv);
 					holder.reportLayout = (LinearLayout) cView.findViewById(R.id.parent_child_comment_item_report_layout);
 					
 				}else{
 					//创建标题行（即，与各个分析填在某个矩形图片中）
 					cView = LayoutInflater.from(context).inflate(R.layout.parent_child_statistics_view, null);
 					
 					holder.age03Text = (TextView) cView.findViewById(R.id.tv_0_3);
 					holder.age36Text = (TextView) cView.findViewById(R.id.tv_3_6);	
 					holder.age612Text = (TextView) cView.findViewById(R.id.tv_6_12);	
 					holder.age12Text = (TextView) cView.findViewById(R.id.tv_12_);
 					holder.age03Icon = (ImageView) cView.findViewById(R.id.iv_0_3);
 					holder.age36Icon = (ImageView) cView.findViewById(R.id.iv_3_6);
 					holder.age612Icon = (ImageView) cView.findViewById(R.id.iv_6_12);
 					holder.age12Icon = (ImageView) cView.findViewById(R.id.iv_12_);
 					holder.strategyText = (TextView) cView.findViewById(R.id.tv_strategy);
 					holder.babyLikeText = (TextView) cView.findViewById(R.id.tv_baby_like);
 					holder.trafficStatText = (TextView) cView.findViewById(R.id.tv_traffic);
 					holder.foodStatText = (TextView) cView.findViewById(R.id.tv_food);
 					holder.strategyIcon = (ImageView) cView.findViewById(R.id.iv_strategy);
 					holder.babyLikeIcon = (ImageView) cView.findViewById(R.id.iv_baby_like);
 					holder.trafficStatIcon = (ImageView) cView.findViewById(R.id.iv_traffic);
 					holder.foodStatIcon = (ImageView) cView.findViewById(R.id.iv_food);
 					holder.sortSpinner = (Spinner) cView.findViewById(R.id.parent_child_statistics_sort_spinner);
 					holder.commentSpinner = (Spinner) cView.findViewById(R.id.parent_child_statistics_comment_spinner);
 					holder.ageSpinner = (Spinner) cView.findViewById(R.id.parent_child_statistics_age_spinner);
 					
 				}
 				
 				// The holder is stored on the row so recycled rows skip the findViewById lookups.
 				cView.setTag(holder);
 			}else{
 				holder = (CommentViewHolder) cView.getTag();
 			}
 			
 			
 		
 			if(getItemViewType(position) == itemViewType){
 				ImageLoader.getInstance().displayImage(comment.getUserAvatar(), holder.avatarView, AppUtils.loadingImageOptions, new AppUtils.RoundedImageLoadingListener());
 				holder.userNameText.setText(comment.getUserName());
 				// An age of "0" is shown as the under-one-year label; any other value is shown as
 				// that number of years.
 				if(comment.getAge().equals("0"))
 					holder.babyBirthdayText.setText("宝宝小于1岁");
 				else
 					holder.babyBirthdayText.setText("宝宝" + comment.getAge() + "岁");
 				
 				
 				// A recycled row still holds the stars from its previous comment, so they are
 				// cleared before the new stars are added.
 				holder.ratingLayout.removeAllViews();
 				
 				// A star value of 3, for example, adds 3 filled icons here and 2 empty icons in
 				// the next loop, for 5 in total.
 				for(int i = 0; i < comment.getStar(); i++){
 					ImageView starView = new ImageView(ScenicActivity.this);
 					// 14 dp converted to pixels; a density of 3 gives 42-pixel stars.
 					int dimen = (int) (14 * AppUtils.getScreenDensity(ScenicActivity.this));
 					
 					android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dimen, dimen);
 					starView.setBackgroundResource(R.drawable.star_filled_small);
 					starView.setLayoutParams(layoutParams);
 					
 					holder.ratingLayout.addView(starView);
 				}
 				
 				for(int i = 0; i < 5 - comment.getStar(); i++){
 					ImageView starView = new ImageView(ScenicActivity.this);
 					
 					int dimen = (int)(14 * AppUtils.getScreenDensity(ScenicActivity.this));
 					
 					android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dimen, dimen);
 					starView.setBackgroundResource(R.drawable.star_empty_small);
 					starView.setLayoutParams(layoutParams);
 		
 					holder.ratingLayout.addView(starView);
 				}
 				
 				// Turns the two-character sequence backslash plus n in the text into real line
 				// breaks.
 				String description = comment.getRecipe().replace("\\n", "\n");
 				holder.contentText.setText(description);
 				
 				// The child-like, traffic and food sections are shown only when their text is
 				// non-null and non-empty, and otherwise removed from the layout.
 				if(comment.getChildLike() != null && comment.getChildLike().length() > 0){
 					holder.childLikeLayout.setVisibility(View.VISIBLE);
 					holder.childLikeText.setText(comment.getChildLike());
 				}else{
 					holder.childLikeLayout.setVisibility(View.GONE);
 				}
 				
 				if(comment.getTraffic() != null && comment.getTraffic().length() > 0){
 					holder.trafficLayout.setVisibility(View.VISIBLE);
 					holder.trafficText.setText(comment.getTraffic());
 				}else{
 					holder.trafficLayout.setVisibility(View.GONE);
 				}
 				
 				if(comment.getFood() != null && comment.getFood().length() > 0){
 					holder.foodLayout.setVisibility(View.VISIBLE);
 					holder.foodText.setText(comment.getFood());
 				}else{
 					holder.foodLayout.setVisibility(View.GONE);
 				}
 				
 				holder.timeText.setText(DateUtils.formatTimeAgo(DateUtil.formatTimestamp(comment.getAddedTime())));
 				
 				holder.likeNumText.setText("" + comment.getVoteUp());
 				// Only a vote state of "1" shows the selected like icon; any other value shows the
 				// normal one.
 				if(comment.getVoteState().equals("1")){	//已点赞
 					holder.voteUpIcon.setBackgroundResource(R.drawable.parent_child_list_item_like_btn_selected);
 				}else{	//未点赞
 					holder.voteUpIcon.setBackgroundResource(R.drawable.parent_child_list_item_like_btn);
 				}
 				
 				List<ImageOld> images = comment.getImages();
 				if(images != null && images.size() > 0){
 					int imageCount = images.size();
 					String[] imageThumbs = new String[imageCount];
 					final List<String> thumbList = new ArrayList<String>();
 					for(int i = 0; i < imageCount; i++){
 						imageThumbs[i] = images.get(i).getThumb();
 						thumbList.add(imageThumbs[i]);
 					}
 					
 					holder.imageLayout.setVisibility(View.VISIBLE);
 					
 					ImageView[] imageViews = {holder.image1, holder.image2, holder.image3};
 					// All three thumbnail slots are hidden first, so a recycled row does not keep
 					// images from its previous comment.
 					for(int i = 0; i < 3; i++){
 						imageViews[i].setVisibility(View.INVISIBLE);
 					}
 					// At most three thumbnails are shown; for example, 5 images show 3 thumbnails.
 					int visibleCount = imageThumbs.length > 3 ? 3 : imageThumbs.length;
 					for(int i = 0; i < visibleCount; i++){
 						imageViews[i].setVisibility(View.VISIBLE);
 						
 						imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);	//中心图像裁剪对齐
 						
 						ImageLoader.getInstance().displayImage(imageThumbs[i], imageViews[i], AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());	//异步下载网络图片
 					}
 					
 					// The total count appears only when some images are hidden; for example, 5
 					// images show "共5张".
 					if(imageThumbs.length > 3){
 						holder.imageCountText.setVisibility(View.VISIBLE);
 						holder.imageCountText.setText("共" + imageThumbs.length + "张");
 					}else{
 						holder.imageCountText.setVisibility(View.GONE);
 					}
 					
 					// Each listener gets the full thumbnail list, not just the thumbnail in its
 					// own slot.
 					holder.image1.setOnClickListener(new CommentImageClickListener(this, thumbList));
 					holder.image2.setOnClickListener(new CommentImageSecondClickListener(this, thumbList));
 					holder.image3.setOnClickListener(new CommentImageThirdClickListener(this, thumbList));
 					
 				}else{
 					holder.imageLayout.setVisibility(View.GONE);
 				}
 				
 				// The listeners are rebuilt on every bind so they refer to this row's comment and
 				// position, not those of a recycled row.
 				holder.shareButton.setOnClickListener(new CommentShareClickListener(this, comment));	//分享按钮监听
 				holder.voteUpLayout.setOnClickListener(new ScenicCommentVoteClickListener(this, comment, position));	//点赞监听
 				holder.reportLayout.setOnClickListener(new CommentReportClickListener(this, comment));	//点击举报项监听
 				holder.avatarView.setOnClickListener(new ScenicCommentUserClickListener(this, comment));		//点击头像监听
 			}else{
 				// The header turns age counts into rounded percentages and bar widths, then topic
 				// counts into bar widths, then restores the filter spinners.
 				int[] counts = null;	//年龄
 				int countTotal = 0;
 				int maxCountIndex = 0;
 				
 				TextView[] textViews = {holder.age03Text, holder.age36Text, holder.age612Text, holder.age12Text};
 				ImageView[] imageViews = {holder.age03Icon, holder.age36Icon, holder.age612Icon, holder.age12Icon};
 				
 				// For example, counts {2, 5, 3, 0} give a total of 10 and percentages 20, 50, 30
 				// and 0; the maximum index is the first index holding the largest count.
 				if(ageCounts != null){
 					int len = ageCounts.length;
 					
 					for(int i = 0; i < len; i++){
 						countTotal += ageCounts[i];
 					}
 					counts = new int[len];
 					// With a total of 0, the percentages stay at zero and no division happens.
 					if(countTotal > 0 && counts != null){
 						for(int i = 0; i < len; i++){
 							counts[i] = (int) Math.round(1.0 * ageCounts[i] / countTotal * 100);
 						}
 					}
 					
 					int countMax = ageCounts[0];
 					for(int i = 0; i < len; i++){
 						if(countMax < ageCounts[i]){
 							countMax = ageCounts[i];
 							maxCountIndex = i;
 						}
 					}
 				}
 				
 				if(counts != null && counts.length == 4){
 					for(int i = 0; i < 4; i++){
 						textViews[i].setText(counts[i] + "%");
 					}	
 				}
 				
 				int screenWidth = AppUtils.getScreenWidth(context);
 				float density = AppUtils.getScreenDensity(context);
 				
 				int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
 				textViews[maxCountIndex].measure(widthSpec, heightSpec);
 				
 				// The largest group's bar gets half the screen minus its label width and 81 dp.
 				// For example, screen 1080, density 3 and label 90 give widthMax 333 and a bar
 				// width of 207.
 				int widthMax = (int) (textViews[maxCountIndex].getMeasuredWidth() + 81 * density);
 				int width = screenWidth / 2 - widthMax;
 				
 				//为其他条赋值
 				for(int i = 0; i < 4; i++){
 					ViewGroup.LayoutParams layoutParams = imageViews[i].getLayoutParams();
 					if(i == maxCountIndex){
 						//为最大的那一项设置宽度，占据剩余的空间
 						layoutParams.width = width;
 					}else{
 						// The other bars are scaled against the largest count; a count of 2
 						// against 5 gives 0.4 * 207 = 82. If all counts are 0, 0.0 / 0 is NaN,
 						// which casts to 0.
 						layoutParams.width =  (int) ((1.0 * ageCounts[i] / ageCounts[maxCountIndex]) * width);
 					}
 					
 					imageViews[i].setLayoutParams(layoutParams);
 				}
 				
 				
 				// The topic bars are laid out the same way as the age bars, but with 96 dp
 				// reserved, and the labels show raw counts instead of percentages.
 				textViews = new TextView[]{holder.strategyText, holder.babyLikeText, holder.trafficStatText, holder.foodStatText};	//话题数（即，点评内容）就文本视图
 				imageViews = new ImageView[]{holder.strategyIcon, holder.babyLikeIcon, holder.trafficStatIcon, holder.foodStatIcon};	//话题数（即，点评内容）就图像视图
 				
 				maxCountIndex = 0;
 				if(topicCounts != null){
 					int len = topicCounts.length;
 					int countMax = topicCounts[0];
 					
 					for(int i = 0; i < len; i++){
 						if(countMax < topicCounts[i]){
 							countMax = topicCounts[i];
 							maxCountIndex = i;
 						}
 					}
 				}
 				
 				if(topicCounts != null && topicCounts.length == 4){
 					for(int i = 0; i < 4; i++){
 						textViews[i].setText("" + topicCounts[i]);
 					}
 				}
 				
 
 				textViews[maxCountIndex].measure(widthSpec, heightSpec);
 				widthMax = (int) (textViews[maxCountIndex].getMeasuredWidth() + 96 * density);
 				width = screenWidth / 2 - widthMax;
 				
 				//其他条赋值
 				for(int i = 0; i < 4; i++){
 					ViewGroup.LayoutParams layoutParams = imageViews[i].getLayoutParams();
 					
 					if(i == maxCountIndex){
 						//为最大的那一项设置宽度，占据剩余的空间
 						layoutParams.width = width;
 					}else{
 						layoutParams.width = (int) ((1.0 * topicCounts[i] / topicCounts[maxCountIndex]) * width);
 					}
 					imageViews[i].setLayoutParams(layoutParams);
 				}
 				
 				// New spinner adapters are made on every header bind, and each selection is
 				// restored from sortSelections so that redrawing the header keeps the user's
 				// filter.
 				sortAdapter = new ArrayAdapter<String>(ScenicActivity.this, R.layout.spinner_bg, this.sortOptions);
 				sortAdapter.setDropDownViewResource(R.layout.spinner_item_bg);
 				holder.sortSpinner.setAdapter(sortAdapter);
 				holder.sortSpinner.setSelection(sortSelections[0]);
 				holder.sortSpinner.setOnItemSelectedListener(new OrderFilterSelectedListener(this));
 				
 				topicAdapter = new ArrayAdapter<String>(ScenicActivity.this, R.layout.spinner_bg, this.topicOptions);
 				topicAdapter.setDropDownViewResource(R.layout.spinner_item_bg);
 				holder.commentSpinner.setAdapter(topicAdapter);
 				holder.commentSpinner.setSelection(sortSelections[1]);
 				holder.commentSpinner.setOnItemSelectedListener(new ContentFilterSelectedListener(this));
 				
 				ageAdapter = new ArrayAdapter<String>(ScenicActivity.this, R.layout.spinner_bg, this.ageOptions);
 				ageAdapter.setDropDownViewResource(R.layout.spinner_item_bg);
 				holder.ageSpinner.setAdapter(ageAdapter);
 				holder.ageSpinner.setSelection(sortSelections[2]);
 				holder.ageSpinner.setOnItemSelectedListener(new AgeFilterSelectedListener(this));
 				
 			}
 			
 			return cView;
 		}
 		
 	}
	
	private void updatePublishButton(){
		// Called after each page change; the publish button shows only on the comments page.
		if(currentTab == 0){
			publishButton.setVisibility(View.VISIBLE);
		}else{
			publishButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Results other than RESULT_OK are ignored, and in that case super.onActivityResult is not
		// called either.
		if(resultCode == RESULT_OK){
			// Code 65538 opens the comment publish screen, and its result comes back as 65539,
			// which reloads the first comment page.
			if(requestCode == 65538){
				Intent intent = new Intent(ScenicActivity.this, ParentChildCommentPublishActivity.class);
				// Needs scenic to have been set by the detail request before this result arrives.
				intent.putExtra("scenic_id", scenic.getId());
				startActivityForResult(intent, 65539);
			}else if(requestCode == 65540){
				if(data != null){
					Bundle bundle = data.getExtras();
					if(bundle != null){
						ParentChildComment comment = (ParentChildComment)bundle.getSerializable("comments");
						int position = bundle.getInt("position");
					
						if(comment != null){
							// The returned comment's current vote state is flipped: state "1"
							// sends "0", and any other state sends "1".
							if(comment.getVoteState().equals("1")){
								//当前已经投票，那么将该投票状态改为未投票
								voteComment(comment, position, "0");
							}else{
								voteComment(comment, position, "1");
							}
						}
					}
				}
			}else if(requestCode == 65539){
				// The published comment shows after the first page is loaded again.
				loadComments(0, 20, 1);
			}else if(requestCode == 65571){
				if(data != null){
					Bundle bundle = data.getExtras();
					if(bundle != null){
						ParentChildComment comment = (ParentChildComment)bundle.getSerializable("comments");
					
						if(comment != null){
							// Code 65571 sends the returned comment to deleteComment, which posts
							// it to the report endpoint.
							deleteComment(comment);
						}
					}
				}
			}else if(requestCode == 65572){
				if(data != null){
					Bundle bundle = data.getExtras();
					if(bundle != null){
						Ticket ticket = (Ticket)bundle.get("tickets");
						
						// Code 65572 starts an order for the returned ticket.
						postTicketAction(ticket);
					}
				}
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	//发送投票请求
	void voteComment(ParentChildComment comment, int position, String status){
		// Uses its own params object, so the shared comment paging params are not changed.
		RequestParams requestParams = new RequestParams();
		requestParams.put("comment_id", comment.getId());
		requestParams.put("vote_up", status);	
		
		ApiRequest apiRequest = new ApiRequest(AppConstants.voteUpUrl, requestParams, new VoteHandler(ScenicActivity.this, this, status, comment, position), getApplication());
		apiRequest.post();
	}
	
	//发送举报请求
	void deleteComment(ParentChildComment comment){
		// Posts only the comment id; the result is handled by ScenicReportHandler.
		RequestParams requestParams = new RequestParams();
		requestParams.put("comment_id", comment.getId());
		
		ApiRequest apiRequest = new ApiRequest(AppConstants.reportUrl, requestParams, new ScenicReportHandler(this, this), getApplication());
		apiRequest.post();
	}
	
	//加载景点详情
	private void loadScenic(){
		// The scenic key is appended as a path segment of the scenic endpoint, and no query params
		// are sent.
		String scenicKey = scenicList != null ? String.valueOf(scenicList.getId()) : scenicId;
		String url = AppConstants.scenicsUrl + "/" + scenicKey;
		ApiRequest apiRequest = new ApiRequest(url, null, new ScenicDetailHandler(this), getApplication());
		apiRequest.get();
	}
	
	//将景点详情绑定至页面
	final void bindScenicData(){
		// Does nothing until scenic has been set.
		if(scenic != null){
			//检查是否提供了购票功能，否则移除购票页面
			if(scenic.getHasTicket() == 0){
				initIndicator(3);
				pageViews.remove(3);
				pagerAdapter.notifyDataSetChanged();
				viewPager.setOnPageChangeListener(new PageChangeListener());
				
				ticketDivider.setVisibility(View.GONE);
				buyTicketTab.setVisibility(View.GONE);
			}
			
			ImageLoader.getInstance().displayImage(scenic.getCoverImg(), coverImage, AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
			
			// The editor rating is drawn with 17 dp stars; a rating of 4 gives 4 filled and 1
			// empty star.
			for(int i = 0; i < scenic.getEditorRating(); i++){
				ImageView starView = new ImageView(ScenicActivity.this);
				int dimen = (int) (17 * AppUtils.getScreenDensity(ScenicActivity.this));
				
				android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dimen, dimen);
				starView.setBackgroundResource(R.drawable.star_filled_big);
				starView.setLayoutParams(layoutParams);
				
				ratingLayout.addView(starView);
			}
			
			for(int i = 0; i < 5 - scenic.getEditorRating(); i++){
				ImageView starView = new ImageView(this);
				
				int dimen = (int)(17 * AppUtils.getScreenDensity(this));
				
				android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dimen, dimen);
				starView.setBackgroundResource(R.drawable.star_empty_big);
				starView.setLayoutParams(layoutParams);
	
				ratingLayout.addView(starView);
			}
			titleText.setText(scenic.getTitle());
			coverTitleText.setText(scenic.getTitle());
			commentsCountText.setText(scenic.getCommentCount() + "人亲子点评");
			photoButton.setText(scenic.getPicCount() + "张");
			
			addressText.setText(scenic.getAddress());
			// Each full-width semicolon in the opening time text becomes a line break, so each
			// period appears on its own line.
			String openTime = scenic.getOpenTime().replace("；", "\n");
			openTimeText.setText(openTime);
			
			// The detail text goes into the summary page WebView and the editor comment goes into
			// the guide page WebView.
			ShowContentInWebView.loadContent(this, detailWebView, scenic.getDetail());
			ShowContentInWebView.loadContent(this, strategyWebView, scenic.getEditorComment());
		}
	}
	
	private void loadTickets(){
		// The scenic key is sent as a scenic_id query parameter on the ticket endpoint URL.
		String scenicKey = scenicList != null ? String.valueOf(scenicList.getId()) : scenicId;
		String url = AppConstants.ticketsUrl + "?scenic_id=" + scenicKey;
		ApiRequest apiRequest = new ApiRequest(url, null, new ScenicTicketHandler(this, this), getApplication());
		apiRequest.get();
	}
	
	void postTicketAction(Ticket ticket){
		RequestParams requestParams = new RequestParams();
		
		String scenicKey = scenicList != null ? String.valueOf(scenicList.getId()) : scenicId;
		// The order subject is the scenic spot's key; the chosen ticket is not in the params and
		// goes only to BookTicketHandler.
		requestParams.put("subject", "2");
		requestParams.put("subject_id", scenicKey);
		
		ApiRequest apiRequest = new ApiRequest(AppConstants.ordersUrl, requestParams, new BookTicketHandler(this, this, ticket), getApplication());
		apiRequest.post();
	}
	
	/**
	 * Reads the activity's tickets field directly and has no setter, so after tickets changes the
	 * adapter must be refreshed to show the new list.
	 */
	class TicketAdapter extends BaseAdapter{
		final ScenicActivity activity = ScenicActivity.this;

		@Override
		public int getCount() {
			return tickets != null ? tickets.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return tickets != null ? tickets.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Ticket ticket = (Ticket)getItem(position);
			TicketViewHolder holder = null;
			
			if(convertView == null){
				holder = new TicketViewHolder(); 
				convertView = LayoutInflater.from(ScenicActivity.this).inflate(R.layout.buy_ticket_list_item_view, null);
				
				holder.titleText = (TextView)convertView.findViewById(R.id.buy_ticket_list_item_title_tv);
				holder.priceText = (TextView)convertView.findViewById(R.id.buy_ticket_list_item_price_tv);
				holder.oldPriceText = (TextView)convertView.findViewById(R.id.buy_ticket_list_item_old_price_tv);
				holder.payStyleText = (TextView)convertView.findViewById(R.id.buy_ticket_list_item_pay_style_tv);
				holder.scheduleText = (TextView)convertView.findViewById(R.id.buy_ticket_list_item_schedule_tv);
			
				convertView.setTag(holder);
			}else{
				holder = (TicketViewHolder)convertView.getTag();
			}
			
			holder.titleText.setText(ticket.getPolicyName());
			holder.priceText.setText("￥ " + ticket.getTcPrice());
			holder.oldPriceText.setText("￥ " + ticket.getPrice());
			// Strikes through the old price so it reads as the price before the discount.
			holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			// Payment mode 0 gets the on-site styling and mode 1 the online styling; any other
			// mode keeps whatever styling a recycled row already had.
			if(ticket.getpMode() == 0){
				holder.payStyleText.setText("现场支付");
				holder.payStyleText.setTextColor(Color.parseColor("#ea728e"));
				holder.payStyleText.setBackgroundResource(R.drawable.pay_style_scene_bg);
				
				holder.scheduleText.setBackgroundResource(R.drawable.schedule_scene_bg);
			}else if(ticket.getpMode() == 1){
				holder.payStyleText.setText("在线支付");
				holder.payStyleText.setTextColor(Color.parseColor("#e87767"));
				holder.payStyleText.setBackgroundResource(R.drawable.pay_style_bg);
				
				holder.scheduleText.setBackgroundResource(R.drawable.schedule_bg);
			}
			
			// Each row gets a click listener for its own ticket, in addition to the item listener
			// set on the list in onCreate.
			convertView.setOnClickListener(new TicketBuyClickListener(this, ticket));
			
			return convertView;
		}
		
		class TicketViewHolder{
			TextView titleText;
			TextView priceText;
			TextView oldPriceText;
			TextView scheduleText;
			TextView payStyleText;
		}
		
	}
	
	//滚动时同步其他页面的滚动位置
	@Override
	public void onScrollChanged(ScrollableView scrollView, int x, int y, int oldX, int oldY) {
		// Every scroll moves the sticky tab bar and the cover, whichever page is scrolling.
		adjustStickyOffsets(y);
		scrollY = y;
		
		// Other pages follow only while y is below coverHeight. For example, with a cover of 600,
		// y 300 moves the three other pages to 300, while y 800 leaves them where they were.
		if(y < coverHeight){
			for(int i = 0; i < scrollViews.size(); i++){
				// The page that reported the scroll is skipped, so it is not told to scroll to its
				// own position again.
				if(!scrollViews.get(i).equals(scrollView)){
					scrollViews.get(i).syncScrollTo(y);
				}
			}		
		}
		
	}

	//返回当前页面的ScrollView
	@Override
	public RLScrollView getCurrentScrollView() {
		// Depends on setPrimaryItem having recorded a page; the page's own view with id
		// scroll_view is returned.
		RLScrollView   view = (RLScrollView) this.pagerAdapter.getCurrentView().findViewById(R.id.scroll_view);

		return view;
	}

	//返回当前的滚动位置
	@Override
	public int getScrollPosition() {
		return scrollY;
	}
	
    @Override
    public void onBackPressed() {
        // Back closes the screen through closeScreen with no extra steps.
        closeScreen();
    }
	
    final void closeScreen() {
        this.finish();
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// The analytics sessions are opened here and closed in onPause, and the Zhuge SDK is
		// initialised again on every resume.
		com.umeng.analytics.MobclickAgent.onResume(this);
		
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
