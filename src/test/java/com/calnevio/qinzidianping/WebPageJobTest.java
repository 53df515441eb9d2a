/*
 * Tests the web-page screens on Robolectric's shadow WebView, where history and bridge calls are
 * driven by hand. followLink pushes the current and linked URLs into the shadow history so back
 * buttons have a page to return to. callBridge finds the JavaScript interface registered as "FMJD"
 * and invokes its callFunction with a method name and a JSON string. The tests check back steps
 * through history before a screen closes, routing of site and app-scheme links, and how share data
 * from the page becomes extras on the share screen.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The points mall and score rules, and web articles with the JS share bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

	@Test
	public void giftPageOpensScoreRulesAndBackStepsThroughHistory() throws Exception {
		AppDriver.server();
		GiftActivity gift = AppDriver.launch(GiftActivity.class, new Intent());
		WebView page = (WebView) gift.findViewById(R.id.gift_web_view);
		assertEquals(AppConstants.siteUrl + "/gift", page.getUrl());
		// The history now holds /gift then /gift/items/3, so the back button returns to /gift and
		// the screen stays open.
		followLink(page, AppConstants.siteUrl + "/gift/items/3");

		AppDriver.click(gift, R.id.gift_back_btn);
		assertEquals(AppConstants.siteUrl + "/gift", page.getUrl());
		assertFalse(gift.isFinishing());

		AppDriver.click(gift, R.id.gift_score_rule_tv);
		Activity rules = AppDriver.follow(gift);
		assertTrue(rules instanceof ScoreRuleActivity);
		WebView rulePage = (WebView) rules.findViewById(R.id.score_rule_web_view);
		assertEquals(AppConstants.siteUrl + "/score-rule", rulePage.getUrl());
		followLink(rulePage, AppConstants.siteUrl + "/score-rule#daily");
		// The first back returns to /score-rule; the second, with nothing left to go back to,
		// finishes the screen.
		AppDriver.click(rules, R.id.score_back_btn);
		assertFalse(rules.isFinishing());
		assertEquals(AppConstants.siteUrl + "/score-rule", rulePage.getUrl());
		AppDriver.click(rules, R.id.score_back_btn);
		assertTrue(rules.isFinishing());

		// Here the system back key finishes the gift screen.
		gift.onBackPressed();
		assertTrue(gift.isFinishing());
	}

	@Test
	public void articleSharesThroughTheJsBridgeAndRoutesAppLinks() throws Exception {
		AppDriver.server();
		String url = AppConstants.siteUrl + "/articles/42";
		AdActivity ad = AppDriver.launch(AdActivity.class, new Intent().putExtra("url", url));
		WebView web = (WebView) ad.findViewById(R.id.ad_web_view);
		ShadowWebView page = shadowOf(web);
		assertEquals(url, page.getLastLoadedUrl());

		// A site link stays in the same web view: true is returned, the URL is loaded, and no
		// activity is started.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, AppConstants.siteUrl + "/articles/43"));
		assertEquals(AppConstants.siteUrl + "/articles/43", page.getLastLoadedUrl());
		assertNull(shadowOf(ad).getNextStartedActivity());
		// An app-scheme link starts ScenicActivity instead of loading in the page.
		page.getWebViewClient().shouldOverrideUrlLoading(web, "calnevio://open/scenic/scenics/7");
		Intent routed = shadowOf(ad).getNextStartedActivity();
		assertEquals(ScenicActivity.class.getName(), routed.getComponent().getClassName());

		AppDriver.click(ad, R.id.ad_share_btn);
		// The share button asks the page for its content by loading a javascript: URL; the page's
		// answer is fed in through callBridge.
		assertEquals("javascript:window.getShareContent()", page.getLastLoadedUrl());
		// The array order is title, image, content, as the extras show, and target_url is the
		// article's own URL.
		callBridge(ad, "share", "[\"Spring fair 42\",\"http://img.example/42.png\",\"Kids and kites\"]");
		Intent share = shadowOf(ad).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("Spring fair 42", share.getStringExtra("title"));
		assertEquals("Kids and kites", share.getStringExtra("content"));
		assertEquals("http://img.example/42.png", share.getStringExtra("image"));
		assertEquals(url, share.getStringExtra("target_url"));

		AppDriver.click(ad, R.id.ad_back_btn);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void bridgeRefusesUnknownCallsAndBadShareData() throws Exception {
		AppDriver.server();
		AdActivity ad = AppDriver.launch(AdActivity.class,
				new Intent().putExtra("url", AppConstants.siteUrl + "/articles/44"));
		// An unknown method name and data that is not a JSON array each raise their own dialog,
		// and nothing is started.
		callBridge(ad, "print", "[]");
		assertTrue(AppDriver.dialogTexts().contains("文章分享参数错误，请稍后再试。"));
		callBridge(ad, "share", "{title}");
		assertTrue(AppDriver.dialogTexts().contains("分享参数错误，请稍后再试。"));
		assertNull(shadowOf(ad).getNextStartedActivity());

		// Missing array elements leave their extras out.
		callBridge(ad, "share", "[\"Only a title\"]");
		Intent started = shadowOf(ad).getNextStartedActivity();
		assertEquals("Only a title", started.getStringExtra("title"));
		assertFalse(started.hasExtra("image"));
		assertFalse(started.hasExtra("content"));
		// The null image is left out and the fourth element adds nothing, so the extras count is
		// 3.
		callBridge(ad, "share", "[\"No image\", null, \"Text\", \"extra\"]");
		started = shadowOf(ad).getNextStartedActivity();
		assertFalse(started.hasExtra("image"));
		assertEquals("Text", started.getStringExtra("content"));
		assertEquals(3, started.getExtras().size());
	}

	/** The page shown enters the history, then a link in it is followed, as a real WebView does. */
	private static void followLink(WebView web, String link) {
		// Pushes the page shown and then the link, so one back step returns to the page shown.
		shadowOf(web).pushEntryToHistory(web.getUrl());
		shadowOf(web).pushEntryToHistory(link);
	}

	private static void callBridge(AdActivity ad, String method, String data) throws Exception {
		Object bridge = shadowOf((WebView) ad.findViewById(R.id.ad_web_view)).getJavascriptInterface("FMJD");
		// The bridge is reached through its runtime class, so the call needs only the method name
		// and its two String parameters.
		bridge.getClass().getMethod("callFunction", String.class, String.class).invoke(bridge, method, data);
	}

}
