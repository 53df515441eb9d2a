/*
 * The launch screen. It stores the start time, then handles one of two cases. A VIEW intent with a
 * URI is passed to AppUtils.handleUrlClick and the screen closes. Otherwise home data is fetched,
 * with a retry/exit dialog for errors. When the model notifies, the screen stops observing and
 * opens either the home screen or the guide. An OK result from the guide also leads home.
 */
package com.calnevio.qinzizuji;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.widget.CustomAlertDialog;
import com.calnevio.widget.HttpHelper;
import com.calnevio.widget.PrefsHelper;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Observable;
import java.util.Observer;

public class StartActivity extends Activity implements Observer {

	/**
	 * The one request code used both to start the guide and to match its result.
	 */
	private static int requestCode = 0;
	
	CustomAlertDialog dialog;
	HomeDataModel homeDataModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_view);
		
		// Stored as epoch milliseconds in text form.
		PrefsHelper.putString(this, "StartTime", "StartTime", String.valueOf(System.currentTimeMillis()));
		
		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				AppUtils.handleUrlClick(this, uri.toString());
				finish();
			}
		} else {
			showDialog();
			
			// The dialog must be built first, so that fetch errors show with its retry and exit
			// buttons.
			homeDataModel = HomeDataModel.getInstanceWithDialog(this, dialog);
			homeDataModel.addObserver(this);
			// No refresh layout on this screen, so null is passed.
			homeDataModel.fetchHomeData(null);
		}
	}

	/**
	 * Only configures the dialog; HomeDataResponseHandler shows it when an error occurs.
	 */
	private void showDialog() {
		dialog = new CustomAlertDialog(this);
		dialog.setPositiveText("重新连接");
		dialog.setNegativeText("退出应用");
		dialog.setOnPositiveClickListener(new StartRetryListener(this));
		dialog.setOnNegativeClickListener(new StartExitListener(this));
	}
	
	private void goHome() {
		HomeActivity.start(this);
		finish();
	}

	@Override
	protected void onActivityResult(int _requestCode, int resultCode, Intent data) {
		super.onActivityResult(_requestCode, resultCode, data);
		
		// Only an OK result for the guide's request code leads home.
		if (resultCode == RESULT_OK && _requestCode == requestCode) {
			goHome();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Pending requests are cancelled before the process ends, so no callback runs afterward.
		HttpHelper.cancelAllRequests();
		System.exit(0);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof HomeDataModel) {
			
			String string = PrefsHelper.getString(this, "Version", "version_code");
			// Removed on both paths: the home screen's own fetches must not reach this screen.
			homeDataModel.removeObserver(this);
			
			// A missing stored version, or a stored version above this build's code, opens the
			// guide. A non-numeric value makes parseInt throw.
			if (string != null && AppUtils.getVersionCode(this) >= Integer.parseInt(string)) {
				// Stored "12" with build 12 or 13 goes home; stored "14" with build 13 opens the
				// guide.
				goHome();
			} else {
				GuideActivity.start(this, requestCode);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, not only on the first.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
