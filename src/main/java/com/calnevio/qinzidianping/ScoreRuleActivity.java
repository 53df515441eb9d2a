package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 积分规则界面
 * The page's address is not in the sources: it is taken as the site address plus "/score-rule".
 */
public class ScoreRuleActivity extends Activity {
	private Button backButton = null;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_rule_view);
		backButton = (Button) findViewById(R.id.score_back_btn);
		webView = (WebView) findViewById(R.id.score_rule_web_view);
		// Links open inside this WebView, so back steps through them first.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(AppConstants.siteUrl + "/score-rule");

		backButton.setOnClickListener(new ScoreRuleClickListener(this));
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	final void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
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
