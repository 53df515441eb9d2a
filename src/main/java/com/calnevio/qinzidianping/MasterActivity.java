/*
 * Shows a user ranking screen. A WebView loads a fixed ranking page, and an XListView is prepared
 * for entries fetched from the ranking API for the previous month. onCreate builds the views and
 * fires the request, then attaches the radio group and back button listeners; MasterListHandler
 * receives the response.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioGroup;

import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.adapter.MasterAdapter;
import com.calnevio.qinzidianping.model.Master;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MasterActivity extends Activity {

	
	XListView listView = null;
	/**
	 * This is the list handed to MasterAdapter in initViews.
	 */
	List<Master> masters = null;
	MasterAdapter adapter = null;
	WebView webView = null;
	private RadioGroup radioGroup = null;
	private Button backBtn = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_master_view);
		initViews();
		loadRanking();
		radioGroup.setOnCheckedChangeListener(new MasterCheckedChangeListener(this));
		backBtn.setOnClickListener(new MasterClickListener(this));
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.fragment_master_list_view);
		masters = new ArrayList<Master>();
		adapter = new MasterAdapter(masters, this);
		listView.setAdapter(adapter);
		// Pull-to-refresh and load-more are both off, so the list never asks for further pages.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		webView = (WebView) findViewById(R.id.fragment_master_web_view);
		// With a plain WebViewClient set, links open inside this WebView instead of a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl("http://www.familyreviews.example/index.php/rank/top-user/qinzi");
		
		radioGroup = (RadioGroup) findViewById(R.id.fragment_master_radio_group);
		backBtn = (Button) findViewById(R.id.fragment_master_back_btn);
	}

	private void loadRanking() {
		RequestParams params = new RequestParams();
		params.put("rank_range", "month");
		// The current time is formatted as year-month and then stepped back one month.
		String dateStr = new SimpleDateFormat("yyyy-MM").format(Long
				.valueOf(System.currentTimeMillis()));
		int year = Integer.valueOf(dateStr.split("-")[0]);
		int month = Integer.valueOf(dateStr.split("-")[1]) - 1;
		
		// For example, a current month of 03 gives month 2 in the same year, while 01 gives 0,
		// which becomes 12 of the year before. The month is not zero-padded, so range_value reads
		// year-2, not year-02.
		if (month == 0) {
			year--;
			month = 12;
		}
		
		params.put("range_value", String.valueOf(year).concat("-").concat(String.valueOf(month)));
		// The request goes out as a GET with rank_range month, and the result is handled by
		// MasterListHandler.
		new ApiRequest(AppConstants.scenicRankUrl, params, new MasterListHandler(this, this)).get();
	}

	private class InnerWebViewClient extends WebViewClient {
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        webView.loadUrl(url);
	        return true;
	    }
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}

	final void closeActivity() {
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
