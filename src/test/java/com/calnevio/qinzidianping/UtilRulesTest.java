/*
 * Pins the rules of shared utilities and of the start-up path. Plain checks cover timestamp
 * formatting, time-ago texts built from times a given number of seconds in the past, date-time
 * validation, phone numbers and HTML stripping. Two start-screen tests set the stored version code
 * in preferences before launching StartActivity. One goes through the guide and confirms that home
 * opens only once. The other points the API at an unreachable address and retries from the error
 * dialog.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import com.calnevio.qinzidianping.util.ApiUrls;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzidianping.util.DateUtils;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.GuideActivity;
import com.calnevio.qinzizuji.HomeActivity;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.StartActivity;
import com.calnevio.widget.PrefsHelper;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rules of the shared utilities the jobs rest on: dates, validation, version check, request errors. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void timestampsAndTimeAgoTexts() {
		// The expected text is built in the system default zone, so the check holds on machines in
		// any time zone.
		String expected = Instant.ofEpochSecond(1700000000L).atZone(ZoneId.systemDefault())
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		assertEquals(expected, DateUtil.formatTimestampIfNumeric("1700000000"));
		// Non-numeric input, including the empty string, comes back unchanged.
		assertEquals("2015-06-01", DateUtil.formatTimestampIfNumeric("2015-06-01"));
		assertEquals("", DateUtil.formatTimestampIfNumeric(""));

		// Each case is a duration in seconds: 400 days reads as years, 65 days as 2 months, 3 days
		// plus a minute as days, and 20 seconds, under a minute, as just now.
		assertEquals("1年前", DateUtils.formatTimeAgo(ago(400L * 86400)));
		assertEquals("2个月前", DateUtils.formatTimeAgo(ago(65L * 86400)));
		assertEquals("3天前", DateUtils.formatTimeAgo(ago(3L * 86400 + 60)));
		assertEquals("5小时前", DateUtils.formatTimeAgo(ago(5L * 3600 + 60)));
		assertEquals("7分钟前", DateUtils.formatTimeAgo(ago(7L * 60 + 5)));
		assertEquals("刚刚", DateUtils.formatTimeAgo(ago(20)));

		// 2016 is a leap year, so February 29 is valid there but not in 2015; a date without a
		// time is rejected.
		assertTrue(DateUtils.isValidDateTime("2016-02-29 08:30:00"));
		assertFalse(DateUtils.isValidDateTime("2015-02-29 08:30:00"));
		assertFalse(DateUtils.isValidDateTime("2015-02-03"));
	}

	private static String ago(long seconds) {
		// Gives the wall-clock time that many seconds before now in yyyy-MM-dd HH:mm:ss, the form
		// passed to formatTimeAgo; ago(20) is twenty seconds back.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000));
	}

	@Test
	public void phoneNumbersAndHtml() {
		assertTrue(AppUtils.isPhoneNumber("13800000000"));
		// Ten digits fail, as do digits mixed with dashes; eleven plain digits pass.
		assertFalse(AppUtils.isPhoneNumber("1380000000"));
		assertFalse(AppUtils.isPhoneNumber("138-0000-00"));
		// Tags are dropped, and the space after <br/> survives, giving "kites, 3 hours".
		assertEquals("Kids and kites, 3 hours", AppUtils.stripHtmlTags("<p class=\"a\">Kids and <b>kites</b>,<br/> 3 hours</p>"));
	}

	@Test
	public void storedVersionAboveTheAppsOpensTheGuideAndHomeOpensOnce() throws Exception {
		AppDriver.server();
		int code = AppUtils.getVersionCode(RuntimeEnvironment.getApplication());
		// Storing code + 1, above the installed version, is what sends this launch to the guide.
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "Version", "version_code", String.valueOf(code + 1));
		StartActivity start = AppDriver.launch(StartActivity.class, new Intent(Intent.ACTION_MAIN));
		Activity guide = AppDriver.follow(start);
		assertTrue(guide instanceof GuideActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
		// The start button is used on the last page, so the pager is moved there first.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.guide_start_btn).performClick();
		// After the guide finishes, the stored code is back to the app's own version.
		assertEquals(String.valueOf(code), PrefsHelper.getString(guide, "Version", "version_code"));
		// Handing the guide's result back to the start screen lets it continue to home.
		AppDriver.returnResult(guide, start);
		final Activity home = AppDriver.follow(start);
		final String title;
		synchronized (AppDriver.server().store()) {
			title = AppDriver.server().store().activities.get(0).get("title").getAsString();
		}
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains(title)));
		// No further activity was started, so home opened exactly once.
		assertNull("a second home screen opened", shadowOf(start).getNextStartedActivityForResult());
	}

	@Test
	public void startScreenRetriesAFailedRequestFromItsDialog() throws Exception {
		AppDriver.server();
		// A stored code equal to the app's skips the guide.
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "Version", "version_code",
				String.valueOf(AppUtils.getVersionCode(RuntimeEnvironment.getApplication())));
		String base = ApiUrls.apiV3Url;
		// Port 1 on localhost gives a connection failure, which brings up the network error
		// dialog.
		ApiUrls.apiV3Url = "http://127.0.0.1:1/api/v3/";
		StartActivity start;
		try {
			start = AppDriver.launch(StartActivity.class, new Intent(Intent.ACTION_MAIN));
			assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("网络链接失败，请检查联网状态。")));
		} finally {
			// The base is restored before the retry, so the retried request uses the working
			// server.
			ApiUrls.apiV3Url = base;
		}
		assertTrue(AppDriver.dialogTexts().contains("重新连接"));
		// The positive button dismisses the dialog and leads on to the home screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive_btn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(HomeActivity.class.getName(), AppDriver.nextStarted(start).intent.getComponent().getClassName());
	}
}
