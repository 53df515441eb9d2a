/*
 * First-run guide screen: a ViewPager shows one full-screen image per entry in guideImages, then
 * an inflated last page that holds the start button. onCreate builds the pages before it wires
 * that button to GuideFinishClickListener. reportActivation posts the device id with agent android
 * to the v1 app/active endpoint. reportVersion records the current version code in preferences.
 */
package com.calnevio.qinzizuji;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calnevio.qinzidianping.adapter.PlainViewPagerAdapter;
import com.calnevio.qinzidianping.util.ApiUrls;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.widget.HttpHelper;
import com.calnevio.widget.PrefsHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class GuideActivity extends Activity {
	private Button startButton;

	public static void start(Activity act, int requestCode) {
		// Started for a result, so the calling activity receives the request code it passed in.
		Intent intent = new Intent(act, GuideActivity.class);
		act.startActivityForResult(intent, requestCode);
	}

	private final int[] guideImages = { R.drawable.guide_1, R.drawable.guide_2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_view);
		initViewPager();
		// startButton is assigned inside initViewPager, so this line must follow that call.
		startButton.setOnClickListener(new GuideFinishClickListener(this));
	}

	@SuppressLint("NewApi")
	private void initViewPager() {
		ViewPager pager = (ViewPager) findViewById(R.id.guide_view_pager);
		ArrayList<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			imageView.setImageResource(guideImages[i]);
			pageViews.add(imageView);
		}
		// The final page is added after the image pages, so it is always the last one.
		View lastView = LayoutInflater.from(this).inflate(
				R.layout.guide_last_view, null);
		startButton = (Button) lastView.findViewById(R.id.guide_start_btn);
		pageViews.add(lastView);
		pager.setAdapter(new PlainViewPagerAdapter(pageViews));
	}

	final void reportActivation() {
		// getDeviceId needs the phone-state permission and can return null, in which case that
		// null is sent as the uuid.
		String uuid = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		RequestParams requestParams = new RequestParams();
		requestParams.put("uuid", uuid);
		requestParams.put("agent", "android");
		HttpHelper.post(this, ApiUrls.apiV1Url + "app/active", requestParams,
				new GuideResponseHandler(this));
	}

	final void reportVersion() {
		// The version code is stored as a string in the Version preferences under version_code.
		PrefsHelper.putString(this, "Version",
				"version_code",
				String.valueOf(AppUtils.getVersionCode(this)));
	}
}
