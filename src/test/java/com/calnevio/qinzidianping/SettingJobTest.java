/*
 * Exercises the signed-in My page and the settings screen through the stub server, whose store is
 * fetched once per test instance and read under its monitor for expected values. The first test
 * signs in from home, checks the user header, switches to the footprint tab and polls for the
 * total visited count. The second signs out and checks that the stored user, one server session
 * and both cookie stores are gone and that My page closes. The third sets and clears a system
 * property to get the up-to-date and newer-version dialogs, then opens the about screen.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.CookieApplication;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.HomeActivity;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.calnevio.widget.HttpHelper;
import com.loopj.android.http.PersistentCookieStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "My" page and the settings (logout, about, update check). */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

	/**
	 * Taken at construction, so the stub server is running before any activity in these tests
	 * starts.
	 */
	private final Store store = AppDriver.server().store();

	@Test
	public void myPageShowsTheUserAndLoadsFootprintStatisticsOnItsSecondTab() throws Exception {
		HomeActivity home = AppDriver.launch(HomeActivity.class);
		AppDriver.click(home, R.id.home_title_user_info_iv);
		AppDriver.signInFrom(home);
		MyActivity my = (MyActivity) AppDriver.follow(home);
		assertTrue(AppDriver.texts(my).contains("qinzi_mama"));
		assertTrue(AppDriver.texts(my).contains("lv.3"));
		synchronized (store) {
			// The score is read from the server's user 1 record, so the expected text follows the
			// seed data rather than a fixed number.
			assertTrue(AppDriver.texts(my).contains("积分 " + store.user(1).get("score").getAsInt()));
		}
		// The expected total is counted through FootprintJobTest.titles before the tab opens and
		// turned into text to compare with the view.
		String visited = String.valueOf(FootprintJobTest.titles(1, 0, true).size());
		AppDriver.click(my, R.id.my_foot_layout);
		// Clicking the footprint header moves the pager to index 1, the second tab.
		assertEquals(1, ((ViewPager) my.findViewById(R.id.my_view_pager)).getCurrentItem());
		TextView total = my.footTotalText;
		// The view is held in a local so the polling lambda keeps reading the same TextView until
		// the loaded number appears.
		assertTrue(AppDriver.waitFor(() -> visited.equals(total.getText().toString())));

		AppDriver.click(my, R.id.my_personal_layout);
		my.findViewById(R.id.my_personal_comment_layout).performClick();
		assertEquals(MyCommentActivity.class.getName(), AppDriver.nextStarted(my).intent.getComponent().getClassName());
	}

	@Test
	public void logoutClearsTheStoredUserAndTheSessionAndClosesMyPage() throws Exception {
		AppDriver.login("13900000000", "654321");
		// A process started signed in: the home screen's client loads the stored session cookie.
		HttpHelper.cookieStore = new PersistentCookieStore(RuntimeEnvironment.getApplication());
		MyActivity my = AppDriver.launch(MyActivity.class);
		AppDriver.click(my, R.id.my_setting_btn);
		Activity setting = AppDriver.follow(my);
		assertTrue(setting instanceof SettingActivity);
		// The session count is taken just before logout, so exactly one fewer is expected
		// afterwards.
		int sessions = LoginJobTest.sessions();
		AppDriver.click(setting, R.id.logout_btn);
		assertTrue(AppDriver.waitFor(setting::isFinishing));
		assertEquals(null, User.getUserInfo());
		assertEquals(sessions - 1, LoginJobTest.sessions());
		// Both the application's cookie store and the static one in HttpHelper are checked; a
		// cookie left in either would keep the session.
		assertTrue(((CookieApplication) setting.getApplication()).getCookieStore().getCookies().isEmpty());
		assertTrue(HttpHelper.cookieStore.getCookies().isEmpty());
		// Delivering the setting screen's result back to My page is what makes it finish.
		AppDriver.returnResult(setting, my);
		assertTrue(my.isFinishing());
	}

	@Test
	public void updateCheckTellsWhetherANewerVersionExistsAndAboutShowsTheVersion() throws Exception {
		AppDriver.login();
		SettingActivity setting = AppDriver.launch(SettingActivity.class);
		ListView appList = (ListView) setting.findViewById(R.id.setting_app_lv);
		try {
			// Clearing the property first means the check finds no newer version and shows the
			// up-to-date message.
			System.clearProperty("update.latest.version");
			appList.performItemClick(null, 0, 0);
			assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("当前已是最新版本")));
			AppDriver.clickDialog("确定");

			// Version 99 is taken as newer, so a dialog appears whose message carries that number.
			System.setProperty("update.latest.version", "99");
			appList.performItemClick(null, 0, 0);
			assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("最新版本：99", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage().toString());
		} finally {
			// Clearing again in finally keeps a failed assertion from leaving the property set for
			// later tests.
			System.clearProperty("update.latest.version");
		}

		// Item 1 of the app list opens the about screen, which shows v1.0.
		appList.performItemClick(null, 1, 1);
		Activity about = AppDriver.follow(setting);
		assertTrue(about instanceof AboutUsActivity);
		assertTrue(AppDriver.texts(about).contains("v1.0"));
	}
}
