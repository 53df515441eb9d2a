/*
 * Shows a web page whose title and URL come from the intent extras title and url. Navigation stays
 * inside the WebView, except for URLs with the "weixin" prefix, which go out through an
 * ACTION_VIEW intent. When a finished URL matches the order success pattern, its serial id is
 * posted for syncing and a success dialog appears. The back button and the back key both finish
 * the activity.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends Activity{
    private Button backButton = null;
    private TextView titleView = null;
    private WebView webView = null;

    private Bundle intentExtras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        // initViews must run first, because loadContent reads intentExtras and the views set
        // there.
        initViews();
        loadContent();
        backButton.setOnClickListener(new WebViewBackClickListener(this));
    }

    private void initViews(){
        intentExtras = getIntent().getExtras();

        backButton = (Button)findViewById(R.id.web_view_back_btn);
        titleView = (TextView)findViewById(R.id.web_view_title_tv);
        webView = (WebView)findViewById(R.id.web_view);
        // The client is attached before any loadUrl call, so onPageFinished also sees the first
        // page.
        webView.setWebViewClient(new OrderSuccessWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void loadContent(){
        // Without extras or a url key, nothing is loaded and the page stays blank; a missing title
        // keeps the layout's text.
        if(intentExtras != null){
            if(intentExtras.containsKey("title")){
                titleView.setText(intentExtras.getString("title"));
            }
            if(intentExtras.containsKey("url")){
                webView.loadUrl(intentExtras.getString("url"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the screen; the WebView's history is not walked back.
        closeActivity();
    }

    final void closeActivity(){
        finish();
    }

    /**
     * 后台同步订单状态
     * @param referenceId 订单参考号
     */
    private void syncOrder(final String referenceId){
        RequestParams params = new RequestParams();
        params.put("serial_id", referenceId);
        // serial_id is the only parameter, and WebViewJsonResponseHandler handles the reply.
        ApiRequest request = new ApiRequest("http://api.example/index.php/tong-cheng/sync-order", params,
                new WebViewJsonResponseHandler(this), this.getApplication());
        request.post();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The statistics SDK is initialised on every resume, not once in onCreate.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 专用于订单相关网页的 WebViewClient<br />
     * 监听订单成功页面，确保成功下单后自动同步订单数据
     */
    class OrderSuccessWebViewClient extends WebViewClient{
        private OrderSuccessWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true below means the WebView never loads a URL on its own. "weixin" URLs
            // go to an external activity, and every other URL is loaded again explicitly in this
            // WebView.
            if(url.startsWith("weixin")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Example: a success-page URL ending in "?serialId=AB12&ref=x" yields group(1) "AB12".
            // The lazy group stops at the first &, and a URL with nothing after serialId does not
            // match.
            Pattern pattern = Pattern.compile(".*//m\\.ly\\.com/scenery/booking/ordersubsuccess\\.html\\?serialId=(.+?)&.+");
            Matcher matcher = pattern.matcher(url);
            if(matcher.find()){
                String serialId = matcher.group(1);
                syncOrder(serialId);

                // The dialog appears as soon as syncOrder returns.
                MessageDialog.show(WebViewActivity.this, "", "成功下单！", new WebViewErrorOkListener(this), null);
            }
            super.onPageFinished(view, url);
        }
    }
}
