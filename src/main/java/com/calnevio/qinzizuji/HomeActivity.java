/*
 * Home screen. onCreate starts an update check, enables push, then builds the sections. Each
 * section either observes the shared HomeDataModel or gets it as a data source, and one
 * fetchHomeData call fills them all. Auto-play and scrolling stop in onPause and restart in
 * onResume. The user button leads to MyActivity when user info exists; otherwise it opens login
 * and returns here through onActivityResult.
 */
package com.calnevio.qinzizuji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calnevio.qinzidianping.MyActivity;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.CookieApplication;
import com.calnevio.widget.PullToRefreshOrLoadLayout;
import com.umeng.message.PushAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class HomeActivity extends Activity {
	HomeDataModel dataStore;
	HomeLatestCommentsLayout latestCommentsLayout;
	private HotAdView hotAdView;

	public static void start(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests full updates rather than delta patches, and allows the check on any network,
		// not only Wi-Fi.
		com.umeng.update.UmengUpdateAgent.setDeltaUpdate(false);
		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		com.umeng.update.UmengUpdateAgent.update(this);
		PushAgent.getInstance(this).enable();
		setContentView(R.layout.home_view);
		initViews();
	}

	private void initViews() {
		// Every section below subscribes to this shared model before fetchHomeData runs at the end, so
		// none of them misses the first update.
		dataStore = HomeDataModel.getInstance(this);
		hotAdView = (HotAdView) findViewById(R.id.home_hot_view);
		// Height is set from the screen size with ratio 2.0 before the view observes the model.
		CookieApplication.setViewHeightByScreenRatio(hotAdView, 2.0);
		hotAdView.observe(dataStore);
		hotAdView.startAutoPlay();
		HomeTitleLayout titleLayout = (HomeTitleLayout) findViewById(R.id.home_title_layout);
		titleLayout.setOnUserInfoBtnClickListener(new HomeReloadClickListener(
				this));
		titleLayout.setOnSearchBtnClickListener(new HomeSearchClickListener(
				this));
		HomeCategoryLayout categoryLayout = (HomeCategoryLayout) findViewById(R.id.home_category_layout);
		categoryLayout.setDataSource(dataStore);
		latestCommentsLayout = (HomeLatestCommentsLayout) findViewById(R.id.home_latest_comments_layout);
		latestCommentsLayout.observe(dataStore);
		latestCommentsLayout
				.setOnItemClickListener(new HomeCommentClickListener(this));
		latestCommentsLayout.startScrolling();
		HomeEditorRecommendsLayout editorRecommendsLayout = (HomeEditorRecommendsLayout) findViewById(R.id.home_editor_recommends_layout);
		CookieApplication.setViewHeightByScreenRatio(editorRecommendsLayout,
				1.77);
		editorRecommendsLayout.observe(dataStore);
		HomeFootprintExchangeLayout footPrintExchange = (HomeFootprintExchangeLayout) findViewById(R.id.home_footprint_exchange_linear_layout);
		CookieApplication.setViewHeightByScreenRatio(footPrintExchange,
				3.95);
		footPrintExchange.observe(dataStore);
		HomeActivitiesLayout activitiesLayout = (HomeActivitiesLayout) findViewById(R.id.home_activities_layout);
		activitiesLayout.setObservable(dataStore);
		PullToRefreshOrLoadLayout refreshLayout = (PullToRefreshOrLoadLayout) findViewById(R.id.home_view_layout);
		refreshLayout.setOnRefreshLoadListener(new HomeRefreshListener(this));
		dataStore.fetchHomeData(null);
	}

	final void openUserPage() {
		// Non-null user info means the user is logged in and goes straight to MyActivity.
		String userInfo = User.getUserInfo();
		if (userInfo != null) {
			Intent intent = new Intent(this, MyActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
			// The same request code is matched in onActivityResult to retry opening the user page
			// after login.
			startActivityForResult(intent,
					65543);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result is handled; any other result is ignored here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 65543: {
					// Called again so the user-info check reruns after login.
					openUserPage();
					break;
				}
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		latestCommentsLayout.stopScrolling();
		hotAdView.stopAutoPlay();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		latestCommentsLayout.startScrolling();
		hotAdView.startAutoPlay();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// The analytics SDK is initialised on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
}
