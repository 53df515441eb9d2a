/*
 * Checks the share sheet by clicking a platform tile and reading back, through SocialService's
 * getters, the last platform, media and text shared. One test opens the detail of the server's
 * first activity and shares it to WeChat with that activity's title and a site URL built from its
 * id. The other launches the sheet directly with fixed extras: moments shares at once; QZone fails
 * with a toast until a social account is set through system properties; Sina sends plain text with
 * no media; cancel closes the sheet.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.SocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Share to WeChat friends, moments, QZone and Sina Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	/**
	 * Clears the account properties after each test, so a later QZone share starts with no account
	 * again.
	 */
	@After
	public void clearAccount() {
		System.clearProperty("social.account.uid");
		System.clearProperty("social.account.screen_name");
	}

	@Test
	public void activityDetailSharesToWeChatWithTheServersData() throws Exception {
		StubServer server = AppDriver.server();
		String id;
		String title;
		// The id and title are copied out under the store's monitor, so the later assertions do
		// not touch JSON the server thread may change.
		synchronized (server.store()) {
			JsonObject first = server.store().activities.get(0);
			id = first.get("id").getAsString();
			title = first.get("title").getAsString();
		}
		final ActivityInfoActivity info = AppDriver.launch(ActivityInfoActivity.class,
				new Intent().putExtra("activity_id", id));
		// Sharing needs the loaded data, so the test waits for activityData before pressing share.
		assertTrue(AppDriver.waitFor(() -> info.activityData != null));
		AppDriver.click(info, R.id.activity_share_btn);
		ShareActivity share = (ShareActivity) AppDriver.follow(info);

		AppDriver.click(share, R.id.share_weixin_layout);
		assertEquals(SHARE_MEDIA.WEIXIN, SocialService.getLastSharedPlatform());
		BaseShareContent shared = (BaseShareContent) SocialService.getLastSharedMedia();
		assertEquals(title, shared.getTitle());
		// The target is siteUrl + "/scenic/activities/" followed by the same id the detail screen
		// was opened with.
		assertEquals(AppConstants.siteUrl + "/scenic/activities/" + id, shared.getTargetUrl());
		assertTrue(share.isFinishing());
	}

	@Test
	public void momentsShareDirectlyWhileQZoneAndSinaSignInFirst() throws Exception {
		AppDriver.server();
		Bundle extras = new Bundle();
		extras.putString("title", "Footprints of Mia");
		extras.putString("content", "12 places visited");
		extras.putString("image", "http://img.example/mia.png");
		extras.putString("target_url", AppConstants.siteUrl + "/scenic/footprints?user_id=77");
		extras.putString("event_name", "分享足迹");
		// The same intent starts each new sheet, so every platform receives the same title,
		// content, image, link and event name.
		Intent intent = new Intent().putExtras(extras);

		ShareActivity moments = AppDriver.launch(ShareActivity.class, intent);
		AppDriver.click(moments, R.id.share_pengyouquan_layout);
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, SocialService.getLastSharedPlatform());
		assertEquals("Footprints of Mia", ((CircleShareContent) SocialService.getLastSharedMedia()).getTitle());
		assertTrue(moments.isFinishing());

		ShareActivity qzone = AppDriver.launch(ShareActivity.class, intent);
		AppDriver.click(qzone, R.id.share_qq_zone_layout);
		// Without an account the toast appears, and the platform still reads WEIXIN_CIRCLE,
		// showing that no new share happened. The sheet stays open for a retry.
		assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, SocialService.getLastSharedPlatform());
		assertFalse(qzone.isFinishing());

		// With a uid and screen name set, the same click on the open sheet now goes through.
		System.setProperty("social.account.uid", "qq-5501");
		System.setProperty("social.account.screen_name", "Mia");
		AppDriver.click(qzone, R.id.share_qq_zone_layout);
		assertEquals(SHARE_MEDIA.QZONE, SocialService.getLastSharedPlatform());
		assertEquals("12 places visited", ((BaseShareContent) SocialService.getLastSharedMedia()).getShareContent());
		assertTrue(qzone.isFinishing());

		ShareActivity sina = AppDriver.launch(ShareActivity.class, intent);
		AppDriver.click(sina, R.id.share_sina_layout);
		assertEquals(SHARE_MEDIA.SINA, SocialService.getLastSharedPlatform());
		// Sina gets one composed string: a fixed prefix, the content, a space, the image URL, a
		// label with no space before it, then the target URL.
		assertEquals("我分享了：12 places visited http://img.example/mia.png链接地址：" + AppConstants.siteUrl + "/scenic/footprints?user_id=77",
				SocialService.getLastSharedText());
		assertNull(SocialService.getLastSharedMedia());
		assertTrue(sina.isFinishing());

		ShareActivity cancelled = AppDriver.launch(ShareActivity.class, intent);
		AppDriver.click(cancelled, R.id.topic_share_cancel_btn);
		// Cancel finishes the sheet without any share.
		assertTrue(cancelled.isFinishing());
	}
}
