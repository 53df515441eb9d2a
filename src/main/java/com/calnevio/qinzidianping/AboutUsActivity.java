/*
 * Shows the about screen. onCreate reads the app's installed version name from the package manager
 * and shows it with a "v" prefix. The back button and the hardware back key both end the activity
 * through finishPage. onResume and onPause report the screen to two analytics agents.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;
import com.zhuge.analysis.stat.ZhugeSDK;

public class AboutUsActivity extends Activity {
	private Button backButton = null;
	private TextView versionTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_view);
		backButton = (Button) findViewById(R.id.about_us_back_btn);
		versionTextView = (TextView) findViewById(R.id.version_string_tv);
		// If the package lookup throws or versionName is null, the text view keeps the text set in
		// the layout.
		String version = null;
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
			version = info.versionName;
			if (version != null) {
				versionTextView.setText("v" + version);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		backButton.setOnClickListener(new AboutUsBackListener(this));
	}	
	
	@Override
	public void onBackPressed() {
		finishPage();
	}

	final void finishPage() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// The SDK is initialised with the application context on every resume, not just once.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}	
}
