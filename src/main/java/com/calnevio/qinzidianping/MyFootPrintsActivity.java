/*
 * Shows the user's scenic spots in four swipeable tabs (museum, park, farm, climb). Each page
 * holds one flow of buttons for visited spots and one for spots not yet visited, and a cursor
 * image slides under the selected tab. onCreate builds the tab bar, then the pages, then fills the
 * museum page from the intent extras or, failing that, requests it from the server. The other
 * pages are requested the first time they are selected: a null visited list means "not requested
 * yet", and loadScenics hands new lists and layouts to FootPrintsResponseHandler. No request is
 * sent unless a nonzero user_id arrived in the extras.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.library.FlowLayout;
import com.calnevio.qinzidianping.adapter.UpdatableViewPagerAdapter;
import com.calnevio.qinzidianping.model.FootPrintsScenic;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MyFootPrintsActivity extends Activity {
	private ImageView cursorImage = null;
	/**
	 * A quarter of the screen width, set in initViews. Both the cursor's width and every animation
	 * offset in PageChangeListener are derived from it.
	 */
	private int cursorWidth = 0;
	/**
	 * Index of the page the cursor now sits under. onPageSelected reads it as the animation start
	 * and only then overwrites it.
	 */
	private int currentPage = 0;
	private TextView museumTab = null;
	private TextView parkTab = null;
	private TextView farmTab = null;
	private TextView climbTab = null;
	private ViewPager viewPager = null;
	private ArrayList<View> pageViews = null;
	private View museumPage = null;
	private View parkPage = null;
	private View farmPage = null;
	private View climbPage = null;
	private UpdatableViewPagerAdapter pagerAdapter = null;
	/**
	 * Each category's two lists are created together. A null visited list is the only sign that
	 * the category has not been requested yet.
	 */
	private List<FootPrintsScenic> visitedMuseum = null;
	private List<FootPrintsScenic> notVisitedMuseum = null;
	private FlowLayout museumVisitedLayout = null;
	private FlowLayout museumNotVisitedLayout = null;
	private List<FootPrintsScenic> visitedPark = null;
	private List<FootPrintsScenic> notVisitedPark = null;
	private FlowLayout parkVisitedLayout = null;
	private FlowLayout parkNotVisitedLayout = null;
	private List<FootPrintsScenic> visitedFarm = null;
	private List<FootPrintsScenic> notVisitedFarm = null;
	private FlowLayout farmVisitedLayout = null;
	private FlowLayout farmNotVisitedLayout = null;
	private List<FootPrintsScenic> visitedClimb = null;
	private List<FootPrintsScenic> notVisitedClimb = null;
	private FlowLayout climbVisitedLayout = null;
	private FlowLayout climbNotVisitedLayout = null;
	/**
	 * Stays 0 unless the extras carry user_id, and 0 makes loadScenics send nothing.
	 */
	private int userId = 0;
	private Button backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_foot_prints_view);
		// initViews must run before initPages, because the PageChangeListener created there copies
		// cursorWidth when it is built. In the reverse order every cursor offset would be 0.
		initViews();
		initPages();

		final Bundle bundles = getIntent().getExtras();

		if (bundles != null) {
			if (bundles.containsKey("user_id")) {
				userId = bundles.getInt("user_id");
			}

			// The extras hold raw lists whose first element is cast to the museum list; further
			// elements are not read here.
			final ArrayList alVisited = bundles
					.getParcelableArrayList("visited");
			final ArrayList alNotVisited = bundles
					.getParcelableArrayList("not_visited");

			if (alVisited != null) {
				visitedMuseum = (List<FootPrintsScenic>) alVisited.get(0);
				addVisitedButtons(visitedMuseum, museumVisitedLayout);
			}

			if (alNotVisited != null) {
				notVisitedMuseum = (List<FootPrintsScenic>) alNotVisited.get(0);
				addNotVisitedButtons(notVisitedMuseum, museumNotVisitedLayout);
			}
		}

		// Only a missing visited list triggers a server load. If a visited list came in the
		// extras, no request is made even when the not-visited list was absent, and
		// notVisitedMuseum then stays null.
		if (visitedMuseum == null) {
			visitedMuseum = new ArrayList<FootPrintsScenic>();
			notVisitedMuseum = new ArrayList<FootPrintsScenic>();
			loadScenics("1", visitedMuseum, notVisitedMuseum,
					museumVisitedLayout, museumNotVisitedLayout);
		}

		backButton.setOnClickListener(new FootPrintsActionListener(this));
	}

	private void initViews() {
		cursorImage = (ImageView) findViewById(R.id.my_foot_prints_choose_iv);
		// Example: on a screen 1080 pixels wide, each tab slot and the cursor are 270 pixels wide.
		cursorWidth = AppUtils.getScreenWidth(MyFootPrintsActivity.this) / 4;
		ViewGroup.LayoutParams lp = cursorImage.getLayoutParams();
		lp.width = cursorWidth;
		cursorImage.setLayoutParams(lp);
		Matrix matrix = new Matrix();
		// The image content is shifted right by one cursor width through its matrix, while the
		// slide animations in PageChangeListener move the whole view.
		matrix.postTranslate(cursorWidth, 0);
		cursorImage.setImageMatrix(matrix);

		museumTab = (TextView) findViewById(R.id.my_foot_prints_museum_tv);
		// Tab indices 0 to 3 must match the order in which initPages adds the pages.
		museumTab.setOnClickListener(new TabClickListener(0));
		parkTab = (TextView) findViewById(R.id.my_foot_prints_park_tv);
		parkTab.setOnClickListener(new TabClickListener(1));
		farmTab = (TextView) findViewById(R.id.my_foot_prints_farm_tv);
		farmTab.setOnClickListener(new TabClickListener(2));
		climbTab = (TextView) findViewById(R.id.my_foot_prints_climb_tv);
		climbTab.setOnClickListener(new TabClickListener(3));
		
		backButton = (Button) findViewById(R.id.my_foot_prints_back_btn);
	}

	/**
	 * Switches the pager to this tab's page. When the page actually changes, PageChangeListener
	 * moves the cursor and loads the category if needed.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}

	}

	/**
	 * Adds one visited-style button per spot, each opening the spot by its id turned into a
	 * string. A null list adds nothing and an empty one adds no buttons. The margins of 20 are in
	 * pixels, while the text size of 12 is in dip.
	 */
	final void addVisitedButtons(List<FootPrintsScenic> scenic,
			FlowLayout layout) {

		if (scenic != null) {
			for (int j = 0; j < scenic.size(); j++) {
				final Button b = new Button(MyFootPrintsActivity.this);
				b.setBackgroundResource(R.drawable.foot_prints_visted_bg);
				FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
						FlowLayout.LayoutParams.WRAP_CONTENT,
						FlowLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = 20;
				layoutParams.bottomMargin = 20;
				b.setLayoutParams(layoutParams);
				b.setText(scenic.get(j).getTitle());
				b.setTextColor(Color.parseColor("#61c3b6"));
				b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				final String scenicId = "" + scenic.get(j).getId();
				b.setOnClickListener(new OpenVisitedScenicListener(
						MyFootPrintsActivity.this, scenicId));
				layout.addView(b);
			}
		}
	}

	/**
	 * Mirrors addVisitedButtons except for the not-visited background, grey text and
	 * OpenUnvisitedScenicListener. Keep the two in step when changing the button layout.
	 */
	final void addNotVisitedButtons(List<FootPrintsScenic> scenic,
			FlowLayout layout) {

		if (scenic != null) {
			for (int j = 0; j < scenic.size(); j++) {
				final Button b = new Button(MyFootPrintsActivity.this);
				b.setBackgroundResource(R.drawable.foot_prints_not_visted_bg);
				FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
						FlowLayout.LayoutParams.WRAP_CONTENT,
						FlowLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = 20;
				layoutParams.bottomMargin = 20;
				b.setLayoutParams(layoutParams);
				b.setText(scenic.get(j).getTitle());
				b.setTextColor(Color.parseColor("#7d7d7d"));
				b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				final String scenicId = "" + scenic.get(j).getId();
				b.setOnClickListener(new OpenUnvisitedScenicListener(
						MyFootPrintsActivity.this, scenicId));
				layout.addView(b);
			}
		}
	}

	/**
	 * Inflates the four pages without a parent and keeps each page's two FlowLayouts for later
	 * filling. The pages go into the pager in the order museum, park, farm, climb, which must
	 * match the tab indices and the cases in onPageSelected.
	 */
	private void initPages() {
		viewPager = (ViewPager) findViewById(R.id.my_foot_view_pager);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(MyFootPrintsActivity.this);

		museumPage = inflater.inflate(R.layout.my_foot_museum_view, null);
		museumVisitedLayout = (FlowLayout) museumPage
				.findViewById(R.id.my_foot_museum_visited_layout);
		museumNotVisitedLayout = (FlowLayout) museumPage
				.findViewById(R.id.my_foot_museum_not_visited_layout);

		parkPage = inflater.inflate(R.layout.my_foot_park_view, null);
		parkVisitedLayout = (FlowLayout) parkPage
				.findViewById(R.id.my_foot_park_visited_layout);
		parkNotVisitedLayout = (FlowLayout) parkPage
				.findViewById(R.id.my_foot_park_not_visited_layout);

		farmPage = inflater.inflate(R.layout.my_foot_farm_view, null);
		farmVisitedLayout = (FlowLayout) farmPage
				.findViewById(R.id.my_foot_farm_visited_layout);
		farmNotVisitedLayout = (FlowLayout) farmPage
				.findViewById(R.id.my_foot_farm_not_visited_layout);

		climbPage = inflater.inflate(R.layout.my_foot_climb_view, null);
		climbVisitedLayout = (FlowLayout) climbPage
				.findViewById(R.id.my_foot_climb_visited_layout);
		climbNotVisitedLayout = (FlowLayout) climbPage
				.findViewById(R.id.my_foot_climb_not_visited_layout);

		pageViews.add(museumPage);
		pageViews.add(parkPage);
		pageViews.add(farmPage);
		pageViews.add(climbPage);
		pagerAdapter = new UpdatableViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Copied from cursorWidth once, when the listener is created, so they do not follow later
		 * changes to it. With a 270-pixel cursor they are 270, 540 and 810.
		 */
		int offsetPage1 = cursorWidth;
		int offsetPage2 = cursorWidth * 2;
		int offsetPage3 = cursorWidth * 3;

		@Override
		public void onPageSelected(int page) {
			// 清空所有项的颜色
			resetTabColors();

			Animation animation = null;
			int color = Color.parseColor("#e87767");

			switch (page) {
			case 0:
				// 移动至第一页（当前页）,第一页标签高亮 逻辑
				if (currentPage == 1) {
					animation = new TranslateAnimation(offsetPage1, 0, 0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(offsetPage2, 0, 0, 0);
				} else if (currentPage == 3) {
					animation = new TranslateAnimation(offsetPage3, 0, 0, 0);
				}

				museumTab.setTextColor(color);

				// onCreate leaves visitedMuseum non-null unless the first extras element was
				// itself null, so this load normally does not run.
				if (visitedMuseum == null) {
					visitedMuseum = new ArrayList<FootPrintsScenic>();
					notVisitedMuseum = new ArrayList<FootPrintsScenic>();
					loadScenics("1", visitedMuseum, notVisitedMuseum,
							museumVisitedLayout, museumNotVisitedLayout);
				}
				break;
			case 1:
				// 移动至第二页（当前页）,第二页标签高亮 逻辑
				if (currentPage == 0) {
					animation = new TranslateAnimation(0, offsetPage1, 0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(offsetPage2, offsetPage1,
							0, 0);
				} else if (currentPage == 3) {
					animation = new TranslateAnimation(offsetPage3, offsetPage1,
							0, 0);
				}

				parkTab.setTextColor(color);

				// The lists are created before the request is sent. An empty or failed response
				// therefore still marks the tab as requested, and it is not requested again.
				if (visitedPark == null) {
					visitedPark = new ArrayList<FootPrintsScenic>();
					notVisitedPark = new ArrayList<FootPrintsScenic>();
					loadScenics("21", visitedPark, notVisitedPark,
							parkVisitedLayout, parkNotVisitedLayout);
				}
				break;
			case 2:
				// 移动至第三页（当前页）,第三页标签高亮 逻辑
				if (currentPage == 0) {
					animation = new TranslateAnimation(0, offsetPage2, 0, 0);
				} else if (currentPage == 1) {
					animation = new TranslateAnimation(offsetPage1, offsetPage2,
							0, 0);
				} else if (currentPage == 3) {
					animation = new TranslateAnimation(offsetPage3, offsetPage2,
							0, 0);
				}

				farmTab.setTextColor(color);

				if (visitedFarm == null) {
					visitedFarm = new ArrayList<FootPrintsScenic>();
					notVisitedFarm = new ArrayList<FootPrintsScenic>();
					loadScenics("7", visitedFarm, notVisitedFarm,
							farmVisitedLayout, farmNotVisitedLayout);
				}
				break;

			case 3:
				// 移动至第四页（当前页）,第四页标签高亮 逻辑
				if (currentPage == 0) {
					animation = new TranslateAnimation(0, offsetPage3, 0, 0);
				} else if (currentPage == 1) {
					animation = new TranslateAnimation(offsetPage1, offsetPage3,
							0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(offsetPage2, offsetPage3,
							0, 0);
				}

				climbTab.setTextColor(color);

				if (visitedClimb == null) {
					visitedClimb = new ArrayList<FootPrintsScenic>();
					notVisitedClimb = new ArrayList<FootPrintsScenic>();
					loadScenics("22", visitedClimb, notVisitedClimb,
							climbVisitedLayout, climbNotVisitedLayout);
				}
				break;
			}

			// Updated only after the switch, because each case uses the old value as the
			// animation's start position.
			currentPage = page;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// The cursor slide lasts 300 ms.
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Every tab goes back to grey before onPageSelected highlights the selected one, so exactly
	 * one tab ends up highlighted.
	 */
	private void resetTabColors() {
		int gloomColor = Color.parseColor("#555555");
		museumTab.setTextColor(gloomColor);
		parkTab.setTextColor(gloomColor);
		farmTab.setTextColor(gloomColor);
		climbTab.setTextColor(gloomColor);
	}

	/**
	 * Requests one category's spots for userId and passes the given lists and layouts to
	 * FootPrintsResponseHandler, which receives this activity twice. When userId is 0, nothing is
	 * sent and the lists stay empty.
	 */
	private void loadScenics(String category,
			List<FootPrintsScenic> visitedList,
			List<FootPrintsScenic> notVisitedList,
			FlowLayout visitedLayout, FlowLayout notVisitedLayout) {

		if (userId != 0) {
			final RequestParams footPrintsParams = new RequestParams();
			footPrintsParams.put("user_id", userId);
			// 1：博物馆、21：公园、7：农场、22：登山
			footPrintsParams.put(AppConstants.categoryKey, category);
			
			new ApiRequest(AppConstants.footprintsUrl,
					footPrintsParams,
					new FootPrintsResponseHandler(
							MyFootPrintsActivity.this,
							MyFootPrintsActivity.this, 
							visitedList,
							notVisitedList,
							visitedLayout,
							notVisitedLayout), 
							getApplication()).get();
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	final void closeActivity() {
		// A back press only finishes the activity; no result is set.
		finish();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // MobclickAgent resume is paired with the call in onPause, and the Zhuge SDK is
	    // initialised again on every resume.
	    MobclickAgent.onResume(this);
	    ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
