/*
 * Shows a page from the "url" intent extra in a WebView that has JavaScript enabled. The page is
 * given a bridge object named "FMJD". Its callFunction looks up a method by name on JsReflect and
 * invokes it with this activity, the page URL and a data string. Reflection failures show an error
 * dialog. After each page finishes, a bundled jQuery asset is injected. Links using the calnevio:
 * scheme go to AppUtils.handleUrlClick, and every other link loads inside the same WebView. The
 * share button runs the page's own window.getShareContent().
 */
package com.calnevio.qinzidianping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdActivity extends Activity {

	/**
	 * Taken from the intent once and passed to every bridged call, even after in-page navigation.
	 */
	private String url;
	private Button backButton = null;
	WebView webView = null;
	private Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_view);
		url = getIntent().getStringExtra("url"); // 由上一个activity传入
		initViews();

		webView.loadUrl(url);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Only calls into the page; any share action depends on the page's script
					// reacting.
					webView.loadUrl("javascript:window.getShareContent()");
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		backButton = (Button) findViewById(R.id.ad_back_btn);
		CustomJavascriptInterface myJavaScriptInterface = new CustomJavascriptInterface();

		webView = (WebView) findViewById(R.id.ad_web_view);
		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN makes the WebView fit content to the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		// Page scripts reach callFunction through window.FMJD.
		webView.addJavascriptInterface(myJavaScriptInterface, "FMJD");
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		shareButton = (Button) findViewById(R.id.ad_share_btn);
	}

	public class CustomJavascriptInterface {
		@JavascriptInterface
		public void callFunction(String method, String data) {
			Class<?> clazz = null;
			try {
				clazz = Class.forName("com.calnevio.qinzidianping.util.js.JsReflect");
				Object obj = clazz.newInstance();
				// The target must be a public method with parameters (Activity, String, String);
				// any other signature raises NoSuchMethodException.
				Method m = clazz.getMethod(method, Activity.class, String.class, String.class);
				// A fresh JsReflect instance is made for each call; exceptions thrown inside the
				// called method arrive wrapped as InvocationTargetException.
				m.invoke(obj, AdActivity.this, url, data);
			} catch (ClassNotFoundException e) {
				showErrorDialog();
			} catch (NoSuchMethodException e) {
				showErrorDialog();
			} catch (IllegalAccessException e) {
				showErrorDialog();
			} catch (IllegalArgumentException e) {
				showErrorDialog();
			} catch (InvocationTargetException e) {
				showErrorDialog();
			} catch (InstantiationException e) {
				showErrorDialog();
			}
		}
	}

	private void showErrorDialog() {
		MessageDialog.show(this, "", "文章分享参数错误，请稍后再试。", new MessageDialog.OkCallback() {
			@Override
			public void onOK() {
				MessageDialog.dismiss();
			}
		}, null);
	}

	@SuppressLint("NewApi")
	private void injectScript(WebView view, String fileName) {
		try {
			InputStream input = getAssets().open(fileName);
			// The buffer is sized from available() and filled by one read call.
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			input.close();
			// The script is Base64-encoded so quotes and newlines cannot break the javascript:
			// URL; the page decodes it with atob and appends a script tag to head.
			view.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('"
					+ Base64.encodeToString(buffer, Base64.NO_WRAP) + "');parent.appendChild(script)})()");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for both branches means the WebView never loads a link by itself;
			// non-calnevio links are reloaded here explicitly.
			if (url.startsWith("calnevio:")) {
				AppUtils.handleUrlClick(AdActivity.this, url);
			} else {
				webView.loadUrl(url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page, so each newly loaded page gets its own copy of the
			// script.
			injectScript(webView, "js/jquery-2.1.4.min.js");
		}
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
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
