/*
 * Settings screen with two short menus and a logout button. initViews builds the user menu and the
 * app menu, and the item listeners rely on their row positions. logout posts to the logout
 * endpoint. When that request finishes, the stored user and the cookies are cleared, and RESULT_OK
 * with the log-out flag goes back to the screen that started this one.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.calnevio.qinzidianping.adapter.CustomButtonAdapter;
import com.calnevio.qinzidianping.model.CustomButton;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 *
 */
public class SettingActivity extends Activity {
	private Button backButton = null;
	private ListView userListView = null;
	private ListView appListView = null;
	private Button logoutButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_view);
		initViews();

		backButton.setOnClickListener(new SettingPrimaryClickListener(this));
		userListView.setOnItemClickListener(new SettingItemClickListener(this));
		appListView.setOnItemClickListener(new SettingMenuClickListener(this));
		logoutButton.setOnClickListener(new SettingBackClickListener(this));
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.setting_back_btn);
		userListView = (ListView) findViewById(R.id.setting_user_lv);
		appListView = (ListView) findViewById(R.id.setting_app_lv);
		logoutButton = (Button) findViewById(R.id.logout_btn);

		// Row order is what SettingItemClickListener and SettingMenuClickListener switch on.
		List<CustomButton> userItems = new ArrayList<CustomButton>();
		// Position 0 of the user list is personal information, and position 1 is change password.
		userItems.add(new CustomButton(-1, getResources().getString(R.string.personal_information), null, -1));
		userItems.add(new CustomButton(-1, getResources().getString(R.string.modify_the_password), null, -1));
		userListView.setAdapter(new CustomButtonAdapter(this, userItems));

		List<CustomButton> appItems = new ArrayList<CustomButton>();
		// Position 0 of the app list is the version update entry, and position 1 is about us.
		appItems.add(new CustomButton(-1, "版本更新", null, -1));
		appItems.add(new CustomButton(-1, getResources().getString(R.string.about_us), null, -1));
		appListView.setAdapter(new CustomButtonAdapter(this, appItems));
	}

	/**
	 * 退出登录
	 */
	final void logout() {
		RequestParams params = new RequestParams();
		params.put(AppConstants.appKey, AppConstants.qinziKey);
		ApiRequest request = new ApiRequest(AppConstants.logoutUrl, params, new SettingJsonResponseHandler(this) {
			@Override
			public void onFinish() {
				// The stored user and cookies are cleared only once the request, which carries the
				// session cookie, has finished, whatever its outcome.
				clearSession();
			}
		}, getApplication());
		request.post();
	}

	private void clearSession() {
		User.clearUserInfo();
		// The cookies are cleared along with the user, so later requests do not carry the old
		// session.
		AppUtils.clearCookieStore(this);
		Intent intent = new Intent();
		// Leaving through back or goBack finishes without setting a result, which the caller
		// receives as RESULT_CANCELED. Only this path returns RESULT_OK with logOutKey set to
		// true.
		intent.putExtra(AppConstants.logOutKey, true);
		setResult(RESULT_OK, intent);
		finish();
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
		// Umeng statistics are paired across onResume and onPause, and Zhuge is initialised on
		// each resume.
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
