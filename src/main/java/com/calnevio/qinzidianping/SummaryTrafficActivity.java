/*
 * A read-only screen: onCreate puts the text into the TextView once, and both the back button and
 * the back key end in finish; onResume and onPause report the page to the analytics SDKs.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 交通详情界面
 * Shows the scenic's traffic text passed as the "traffic" extra.
 */
public class SummaryTrafficActivity extends Activity {
	private Button backButton = null;
	private TextView trafficText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summary_traffic_view);
		backButton = (Button) findViewById(R.id.summary_traffic_back_btn);
		trafficText = (TextView) findViewById(R.id.tv_traffic);
		// A missing extra gives null, which TextView shows as empty text.
		trafficText.setText(getIntent().getStringExtra("traffic"));

		backButton.setOnClickListener(new SummaryTrafficBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	final void goBack() {
		// Closes the screen without setting a result.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
