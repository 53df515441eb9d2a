/*
 * Reads the share title, text, link, image and event name from the launching intent and registers
 * the QQ, QZone, Sina Weibo and WeChat handlers on one share service. It then wires each platform
 * row to its own click listener. share starts the platform's authorisation and hands the outcome
 * to ShareAuthListener; shareDirectly posts at once through SharePostListener. Both rely on
 * shareService, so configPlatforms must have run in onCreate first. Authorisation screens report
 * back through onActivityResult to the handler registered for that request code.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 分享界面
 * Shares the "title", "content", "target_url" and "image" extras it is given to WeChat friends,
 * WeChat moments, QZone or Sina Weibo. "event_name" names the statistics event.
 */
public class ShareActivity extends Activity {
	/**
	 * The four platform rows and the cancel button, looked up in initViews; each gets its own
	 * click listener in onCreate.
	 */
	private LinearLayout weixinLayout = null;
	private LinearLayout pengyouquanLayout = null;
	private LinearLayout qqZoneLayout = null;
	private LinearLayout sinaLayout = null;
	private Button cancelButton = null;

	/**
	 * Set in configPlatforms and used by share, shareDirectly and onActivityResult, so it is null
	 * until onCreate has run.
	 */
	UMSocialService shareService = null;
	/**
	 * Filled from the intent extras in initViews.
	 */
	String shareTitle = null;
	String shareContent = null;
	String targetUrl = null;
	String shareImage = null;
	String eventName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_view);
		// Must run before the listeners are set, because it assigns the layouts they are attached
		// to; a null layout would fail at setOnClickListener.
		initViews();
		// 配置需要分享的相关平台
		configPlatforms();

		weixinLayout.setOnClickListener(new WeChatShareClickListener(this));
		pengyouquanLayout.setOnClickListener(new WeChatCircleShareClickListener(this));
		qqZoneLayout.setOnClickListener(new QZoneShareClickListener(this));
		sinaLayout.setOnClickListener(new SinaWeiboShareClickListener(this));
		cancelButton.setOnClickListener(new ShareBackClickListener(this));
	}

	private void initViews() {
		// Every caller passes a bundle of extras; a missing extra stays null.
		Bundle extras = getIntent().getExtras();
		shareTitle = extras.getString("title");
		shareContent = extras.getString("content");
		targetUrl = extras.getString("target_url");
		shareImage = extras.getString("image");
		eventName = extras.getString("event_name");

		weixinLayout = (LinearLayout) findViewById(R.id.share_weixin_layout);
		pengyouquanLayout = (LinearLayout) findViewById(R.id.share_pengyouquan_layout);
		qqZoneLayout = (LinearLayout) findViewById(R.id.share_qq_zone_layout);
		sinaLayout = (LinearLayout) findViewById(R.id.share_sina_layout);
		cancelButton = (Button) findViewById(R.id.topic_share_cancel_btn);
	}

	/**
	 * Registers the platform handlers on shareService, as LoginActivity does for sign-in.
	 */
	private void configPlatforms() {
		shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");

		// QQ and both WeChat handlers are added to the SDK directly, while QZone and Sina are set
		// on the service's config, which is where onActivityResult looks handlers up.
		com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(this, "YOUR_SSO_APP_ID", "YOUR_SSO_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		shareService.getConfig().setSsoHandler(
				new com.umeng.socialize.sso.QZoneSsoHandler(this, "YOUR_SSO_APP_ID", "YOUR_SSO_APP_KEY"));

		shareService.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());

		// 微信
		com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		// 微信朋友圈
		com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// setToCircle(true) makes this second WeChat handler post to moments instead of to a
		// friend; both handlers use the same app id and secret.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 授权后分享（QQ空间、新浪微博）
	 */
	final void share(SHARE_MEDIA media) {
		// Nothing is posted here; doOauthVerify starts the platform's authorisation, and
		// ShareAuthListener is given both this activity and the platform.
		shareService.doOauthVerify(this, media, new ShareAuthListener(this, media));
	}

	/**
	 * 直接分享
	 */
	final void shareDirectly(SHARE_MEDIA media) {
		shareService.postShare(this, media, new SharePostListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result of a platform's authorisation screen to the handler registered for it.
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		// A request code with no registered handler gives null and the result is ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	final void goBack() {
		// The back key and goBack callers all end here; the screen closes without setting a
		// result.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Initialised on each resume with the application context, not the activity.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the MobclickAgent.onResume call above; both are needed for the page to be
		// counted.
		MobclickAgent.onPause(this);
	}
}
