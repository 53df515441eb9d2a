/*
 * Lists activities for one category and lets the user filter them by a day picked from a calendar.
 * onCreate reads the category from the intent into both the list and the calendar request
 * parameters, then requests the days that have activities. The calendar panel is built the first
 * time toggleCalendar opens it. Three reused CalendarCard pages are moved by updateSlideDirection
 * and slidePage, and all share dateMap, which decides which days onDateClick accepts. Picking an
 * accepted day writes it into listParams, reloads page one of the list and closes the panel.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.staray.widget.MessageDialog;
import cn.staray.widget.calendar.CalendarCard;
import cn.staray.widget.calendar.CalendarDate;
import cn.staray.widget.calendar.CalendarPagerAdapter;
import cn.staray.widget.calendar.DateUtil;

import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.adapter.ActivityListAdapter;
import com.calnevio.qinzidianping.model.ActivitiesDate;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.model.ActivityList;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivitiesListActivity extends Activity implements CalendarCard.OnCellClickListener {
	/**
	 * Records which way the pager last moved so slidePage shifts card content once; NO_SILDE means
	 * no shift is pending.
	 */
	enum SlideDirection {
		RIGHT, LEFT, NO_SILDE
	};

	private Button backBtn = null;
	XListView listView = null;
	RequestParams listParams = null;
	List<ActivityList> activityList = null;
	ActivityListAdapter listAdapter = null;
	private Button categoryChooseBtn = null;
	private RadioGroup categoryGroup = null;

	private RequestParams calendarParams = null;
	List<ActivitiesDate> dates = null;

	private LinearLayout calendarBtn = null;
	TextView titleDateTv = null;
	private RelativeLayout calendarLayout = null;
	private Button calendarPreBtn = null;
	private Button calendarNextBtn = null;
	private TextView calendarDateTv = null;
	ViewPager calendarPager = null;
	private Button allDateBtn = null;
	/**
	 * Three cards are recycled across pager positions; position p is drawn by pageViews[p % 3].
	 */
	private CalendarCard[] pageViews;
	private CalendarPagerAdapter<CalendarCard> pagerAdapter;
	/**
	 * Starts equal to the item set in initPager, so the first page change is compared with the
	 * starting position.
	 */
	private int currentPage = 498;
	private SlideDirection slideDirection = SlideDirection.NO_SILDE;
	HashMap<String, String> dateMap = null;
	/**
	 * Makes initPager, the listeners and the pager height run only on the first opening of the
	 * calendar.
	 */
	private boolean calendarInitialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_list_view);
		// initViews must create the views and both parameter sets before loadDates sends
		// calendarParams.
		initViews();
		loadDates();

		backBtn.setOnClickListener(new ActivitiesListRetryListener(this));
		calendarBtn.setOnClickListener(new ActivitiesListClickListener(this));
	}

	private void initViews() {
		// Category label from the intent; when it is null, no category parameter is added and no
		// radio button is checked.
		String activities = this.getIntent().getStringExtra("activities");
		backBtn = (Button) this.findViewById(R.id.activities_list_back_btn);
		categoryChooseBtn = (Button) findViewById(R.id.activities_list_category_choose_btn);
		categoryGroup = (RadioGroup) findViewById(R.id.activities_list_category_layout);
		this.listParams = new RequestParams();
		listView = (XListView) this.findViewById(R.id.activities_list_view);
		activityList = new ArrayList<ActivityList>();
		listAdapter = new ActivityListAdapter(activityList, this);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new ActivitiesListRefreshListener(this));
		listView.setOnLoadListener(new ActivitiesLoadListener(this));

		this.calendarParams = new RequestParams();
		this.dates = new ArrayList<ActivitiesDate>();
		calendarBtn = (LinearLayout) this.findViewById(R.id.calendar_btn);
		titleDateTv = (TextView) findViewById(R.id.title_date_tv);
		calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
		calendarPreBtn = (Button) findViewById(R.id.calendar_pre_btn);
		calendarNextBtn = (Button) findViewById(R.id.calendar_next_btn);
		calendarDateTv = (TextView) findViewById(R.id.calendar_date_tv);
		calendarPager = (ViewPager) findViewById(R.id.calendar_view_pager);
		allDateBtn = (Button) findViewById(R.id.calendar_all_date_btn);

		this.dateMap = new HashMap<String, String>();
		if (activities != null) {
			this.categoryChooseBtn.setText(activities);
			// Four fixed labels map to category ids 34, 30, 31 and 32. Each id goes into both
			// parameter sets, so the list and the calendar query the same category.
			if (activities.equals("\u56db\u5b63\u82b1\u671f")) {
				this.listParams.put(AppConstants.categoryKey, 34);
				this.calendarParams.put(AppConstants.categoryKey, 34);
				this.categoryGroup.check(R.id.activities_list_category_flower_btn);
			} else if (activities.equals("\u513f\u7ae5\u5267")) {
				this.listParams.put(AppConstants.categoryKey, 30);
				this.calendarParams.put(AppConstants.categoryKey, 30);
				this.categoryGroup.check(R.id.activities_list_category_child_btn);
			} else if (activities.equals("\u5c55\u89c8")) {
				this.listParams.put(AppConstants.categoryKey, 31);
				this.calendarParams.put(AppConstants.categoryKey, 31);
				this.categoryGroup.check(R.id.activities_list_category_show_btn);
			} else if (activities.equals("\u4eb2\u5b50\u6d3b\u52a8")) {
				this.listParams.put(AppConstants.categoryKey, 32);
				this.calendarParams.put(AppConstants.categoryKey, 32);
				this.categoryGroup.check(R.id.activities_list_category_activity_btn);
			} else {
				// Any other label takes the category from the "id" extra, which is 0 when absent,
				// and checks no radio button.
				int activity_id = this.getIntent().getIntExtra("id", 0);
				this.listParams.put(AppConstants.categoryKey, activity_id);
				this.calendarParams.put(AppConstants.categoryKey, activity_id);
			}
		}
	}

	final void loadDates() {
		// Dates are requested once, at creation, with the category chosen in initViews.
		ApiRequest handler = new ApiRequest(AppConstants.activityDateUrl, calendarParams, new ActivitiesDateResponseHandler(this));
		handler.get();
	}

	private void initPager() {
		CalendarCard[] views = new CalendarCard[3];
		for (int i = 0; i < views.length; i++) {
			views[i] = new CalendarCard(this, this);
			// Every card receives the same dateMap, so one map decides the marked days on all
			// three pages.
			views[i].setmMap(dateMap);
		}
		pagerAdapter = new CalendarPagerAdapter<CalendarCard>(views);
		calendarPager.setAdapter(pagerAdapter);
		// Matches currentPage's initial value so the first swipe is read as left or right.
		calendarPager.setCurrentItem(498);

		calendarPager.setOnPageChangeListener(new ActivitiesPageChangeListener(this));
		calendarPreBtn.setOnClickListener(new ActivitiesListTabOneClickListener(this));
		calendarNextBtn.setOnClickListener(new ActivitiesListTabTwoClickListener(this));
		allDateBtn.setOnClickListener(new ActivitiesClearDateListener(this));
	}

	void updateSlideDirection(int position) {
		// Equal positions leave the direction as it was. For example, moving from 498 to 499 sets
		// RIGHT, and currentPage becomes 499.
		if (position > currentPage) {
			slideDirection = SlideDirection.RIGHT;
		} else if (position < currentPage) {
			slideDirection = SlideDirection.LEFT;
		}
		currentPage = position;
	}

	/**
	 * Expects updateSlideDirection to have run for this position. It shifts one card, then resets
	 * the direction so a repeated call does nothing. For example, position 499 after a right move
	 * calls slideRight on card 499 % 3 = 1.
	 */
	final void slidePage(int position) {
		pageViews = pagerAdapter.getViews();
		if (slideDirection == SlideDirection.RIGHT) {
			pageViews[position % pageViews.length].slideRight();
		} else if (slideDirection == SlideDirection.LEFT) {
			pageViews[position % pageViews.length].slideLeft();
		}
		slideDirection = SlideDirection.NO_SILDE;
	}

	final void toggleCalendar() {
		// Opens the panel only when it is GONE; any other visibility counts as open and is closed.
		if (calendarLayout.getVisibility() == View.GONE) {
			calendarLayout.setVisibility(View.VISIBLE);
			calendarLayout.setClickable(true);
			if (calendarInitialized == false) {
				initPager();
				ViewGroup.LayoutParams params = calendarPager.getLayoutParams();
				// seven columns of square cells, six rows high
				int screenWidth = (int) (AppUtils.getScreenWidth((Context) this) - AppUtils.getScreenDensity(this) * 20.0F);
				// Width is the screen width less 20 dp. At 1080 px and density 3.0 that is 1020,
				// and 1020 / 7 * 6 = 145 * 6 = 870 px, because integer division truncates before
				// the multiply.
				params.height = screenWidth / 7 * 6;
				calendarPager.setLayoutParams(params);
				calendarInitialized = true;
			}
		} else {
			calendarLayout.setVisibility(View.GONE);
			calendarLayout.setClickable(false);
		}
	}

	final void loadActivities(int startIndex, int limit, int page) {
		// Page 1 means a fresh query, so earlier rows are cleared before the request; other pages
		// keep the rows already loaded.
		if (page == 1) {
			activityList.clear();
		}
		// listParams is reused, so start and limit overwrite the previous call's values, while the
		// category and any chosen date carry over.
		listParams.put("start", startIndex);
		listParams.put("limit", limit);
		// Unlike loadDates, this request also receives the Application.
		ApiRequest handler = new ApiRequest(AppConstants.activitiesUrl, listParams, new ActivityListHandler(this, this), this.getApplication());
		handler.get();
	}

	@Override
	public void onBackPressed() {
		finishPage();
	}

	final void finishPage() {
		this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onDateClick(CalendarDate date) {
		// A day is accepted only if its CalendarDate.toString form is a key in dateMap. Other days
		// show a dialog and leave the calendar open.
		if (!dateMap.containsKey(date.toString())) {
			MessageDialog.show(this, "", "\u8fd9\u5929\u6ca1\u6709\u6d3b\u52a8\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u65e5\u671f\uff01", new ActivitiesDialogListener(this), null);
		} else {
			this.listParams.put("date", date.toString());
			// Restarts the list at offset 0 with 20 rows for the chosen date.
			this.loadActivities(0, 20, 1);
			// getWeekDay is treated as 1-based, so subtracting 1 indexes weekNames; a result of 1
			// selects weekNames[0].
			this.titleDateTv.setText(new StringBuilder(String.valueOf(date.month)).append("\u6708").append(date.day).append("\u65e5 ").append(
					DateUtil.weekNames[DateUtil.getWeekDay(date.toString()) - 1]).toString());
			this.toggleCalendar();
		}
	}

	@Override
	public void onIndexChange(int i) {
	}

	@Override
	public void onMonthChange(CalendarDate date) {
		// Sets the header to the year, then the month, each followed by a fixed suffix character.
		calendarDateTv.setText(new StringBuilder(String.valueOf(date.getYear())).append("\u5e74")
				.append(date.getMonth()).append("\u6708").toString());
	}
}
