/*
 * Shows the points mall as a web page inside a WebView with JavaScript enabled. The back button
 * and the score-rule text get listener objects that hold this activity. The system back key first
 * walks back through the pages visited in the WebView and closes the screen only when no page is
 * left to return to.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 积分商城界面
 * The page's address is not in the sources: it is taken as the site address plus "/gift".
 */
public class GiftActivity extends Activity {
	private Button backButton = null;
	private TextView scoreRuleText = null;
	WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_view);
		initViews();
		webView.loadUrl(AppConstants.siteUrl + "/gift");

		backButton.setOnClickListener(new GiftBackClickListener(this));
		scoreRuleText.setOnClickListener(new GiftScoreRuleClickListener(this));
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.gift_back_btn);
		scoreRuleText = (TextView) findViewById(R.id.gift_score_rule_tv);
		webView = (WebView) findViewById(R.id.gift_web_view);
		// Links open inside this WebView, so the back button can step back through them.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			closeActivity();
		}
	}

	/**
	 * Package-private wrapper around finish that the listener classes in this package can reach.
	 */
	final void closeActivity() {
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
