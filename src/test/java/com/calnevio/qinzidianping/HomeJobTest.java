/*
 * Robolectric tests for the home screen: the feed, the banner, the category tiles, the entries
 * that open other screens, pull to refresh, and the URL router reached through the splash screen's
 * VIEW intents. Expected titles and the banner count come from `SEED`, parsed from the stub
 * server's seed.json; the live `Store` supplies counts and is changed directly, then restored in
 * `finally`. The helpers find a shown view by its text, climb parents to the clickable view or the
 * category tile, click it, and return the intent of the next started screen. `launchHome` waits
 * for the feed before any test reads the screen.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.calnevio.qinzidianping.publish.ParentChildCommentPublishActivity;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.HomeActivity;
import com.calnevio.qinzizuji.HomeCategoryButton;
import com.calnevio.qinzizuji.StartActivity;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.model.ActivityList;
import com.calnevio.stubserver.Store;
import com.calnevio.widget.PullToRefreshOrLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed from the server, each entry opening its screen, pull to refresh; and the URL
 * router every banner, pick and deep link goes through (job 1: the splash screen's VIEW branch).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
	/**
	 * Parsed once, when the class loads, from the seed.json resource beside `Store`. The tests
	 * only read it for expected texts and sizes.
	 */
	static final JsonObject SEED = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
			StandardCharsets.UTF_8)).getAsJsonObject();

	@Test
	public void homeShowsTheFeedAndItsBannerAndCategoriesOpenTheirLists() throws Exception {
		Store store = AppDriver.server().store();
		HomeActivity home = launchHome();
		List<String> texts = AppDriver.texts(home);
		// The four fixed category labels plus two section titles taken from the seed must all be
		// visible.
		for (String shown : new String[] { "公园", "亲子活动", "亲子足迹", "积分商城", s(SEED, "editor_recommends_title"),
				s(SEED, "activity_group_title") }) {
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.hot_ad_view_dot_layout);
		// One dot per seeded banner entry; selecting page 1 must move the selection to dot 1. The
		// pager is then reset to page 0 before the banner click.
		assertEquals(SEED.getAsJsonArray("hots").size(), dots.getChildCount());
		((ViewPager) home.findViewById(R.id.hot_ad_view_pager)).setCurrentItem(1);
		assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
		((ViewPager) home.findViewById(R.id.hot_ad_view_pager)).setCurrentItem(0);

		Intent started = open(home, ((ViewGroup) home.findViewById(R.id.hot_ad_view_pager)).getChildAt(0));
		assertEquals(ScenicActivity.class.getName(), started.getComponent().getClassName());
		// The first banner is expected to open scenic 101, passed as a string extra.
		assertEquals("101", started.getStringExtra("scenic_id"));
		View park = tile(home, "公园");
		TextView badge = (TextView) park.findViewById(R.id.home_category_btn_new_count_tv);
		// Counts the scenics whose `main_class_id` is 21, the category the 公园 tile opens. A hidden
		// badge reads as "", so with no parks the badge must be hidden, and with 4 parks it must
		// read "4".
		int parks = 0;
		synchronized (store) {
			for (JsonObject scenic : store.scenics) {
				parks += scenic.get("main_class_id").getAsInt() == 21 ? 1 : 0;
			}
		}
		assertEquals(String.valueOf(parks), badge.isShown() ? badge.getText().toString() : "");
		started = open(home, park);
		// Opening the tile hides its new-count badge.
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(ScenicListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(21, started.getIntExtra("id", 0));
		started = open(home, withText(home, "亲子活动"));
		assertEquals(ActivitiesListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("亲子活动", started.getStringExtra("activities"));
	}

	@Test
	public void picksActivitiesTickerAndFootprintEntriesOpenTheirScreens() throws Exception {
		Store store = AppDriver.server().store();
		HomeActivity home = launchHome();
		JsonObject activity;
		synchronized (store) {
			activity = store.activities.get(0);
		}
		assertEquals(SearchActivity.class.getName(), open(home, home.findViewById(R.id.home_title_search_layout)).getComponent().getClassName());
		// The fourth editor-recommends image opens the activity list for 展览.
		Intent started = open(home, home.findViewById(R.id.home_editor_recommends_iv_4));
		assertEquals("展览", started.getStringExtra("activities"));
		// The first stored activity is found by its title. Its intent carries a serializable
		// `ActivityList` with the same id, and that same intent is then used to launch the info
		// screen, which must show the activity's summary.
		started = open(home, withText(home, s(activity, "title")));
		assertEquals(activity.get("id").getAsInt(), ((ActivityList) started.getSerializableExtra("activities")).getId());
		Activity info = AppDriver.launch(ActivityInfoActivity.class, started);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(info).contains(s(activity, "summary"))));
		assertEquals(QinziFootActivity.class.getName(), open(home, withText(home, "亲子足迹")).getComponent().getClassName());
		assertEquals(GiftActivity.class.getName(), open(home, withText(home, "积分商城")).getComponent().getClassName());

		TextSwitcher ticker = (TextSwitcher) home.findViewById(R.id.home_latest_comments_layout_tv);
		// The ticker fills asynchronously, so the test waits for non-empty text before reading the
		// current comment.
		assertTrue(AppDriver.waitFor(() -> ((TextView) ticker.getCurrentView()).getText().length() > 0));
		String recipe = ((TextView) ticker.getCurrentView()).getText().toString();
		int scenicId = 0;
		synchronized (store) {
			// Keeps the scenic id of the last stored comment whose `recipe` matches the ticker
			// text, or 0 when none matches.
			for (JsonObject c : store.comments) {
				scenicId = recipe.equals(s(c, "recipe")) ? c.get("scenic_id").getAsInt() : scenicId;
			}
		}
		assertEquals(String.valueOf(scenicId), open(home, ticker.getCurrentView()).getStringExtra("scenic_id"));
	}

	@Test
	public void pullToRefreshShowsWhatTheServerAddedSince() {
		Store store = AppDriver.server().store();
		launchHome();
		// The second start reads the category since-times the first one stored.
		HomeActivity home = launchHome();
		// Tapping the 农场 tile resets that tile's since-time, so only scenics added after this tap
		// are counted later.
		open(home, tile(home, "农场"));
		ViewPager pager = (ViewPager) home.findViewById(R.id.hot_ad_view_pager);
		// The pager is left on page 1 before the server's banner list shrinks to a single entry.
		pager.setCurrentItem(1);
		// The `nanoTime` suffix makes the title differ from every earlier title in the same run.
		String title = "刷新后的新活动" + System.nanoTime();
		JsonObject addedFarm;
		JsonElement hots;
		synchronized (store) {
			JsonObject added = store.activities.get(0).deepCopy();
			// New ids are built from the current list size plus 900000.
			added.addProperty("id", 900000 + store.activities.size());
			added.addProperty("title", title);
			added.addProperty("category_id", 0);
			store.activities.add(added);
			addedFarm = store.scenics.get(0).deepCopy();
			addedFarm.addProperty("id", 900000 + store.scenics.size());
			// The assertion after the refresh expects the 农场 tile to count this scenic, and
			// `added_time` is set one past `Store.now()` so it falls after the tap.
			addedFarm.addProperty("main_class_id", 7);
			addedFarm.addProperty("added_time", Store.now() + 1);
			store.scenics.add(addedFarm);
			// The seeded banners are swapped for one copy of the second banner pointing at scenic
			// 201; the original is kept in `hots` so `finally` can put it back.
			hots = store.seed.remove("hots");
			JsonArray one = new JsonArray();
			one.add(hots.getAsJsonArray().get(1).deepCopy());
			one.get(0).getAsJsonObject().addProperty("url", store.host + "/scenic/scenics/201");
			store.seed.add("hots", one);
		}
		try {
			assertFalse(AppDriver.texts(home).contains(title));
			View layout = home.findViewById(R.id.home_view_layout);
			// A synthetic drag: down at y=100, moves in 50 px steps to y=1000, then up. All events
			// share one timestamp, and the roughly 900 px pull starts a refresh.
			long t = SystemClock.uptimeMillis();
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			for (int y = 150; y <= 1000; y += 50) {
				layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			}
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
			assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains(title)));
			// Once the new title shows, the layout must no longer be refreshing or loading.
			assertFalse(((PullToRefreshOrLoadLayout) layout).isRefreshingOrLoading());
			// The tapped category counts only the farm added since the tap.
			assertEquals("1", ((TextView) tile(home, "农场").findViewById(R.id.home_category_btn_new_count_tv)).getText().toString());
			// The banner shows and opens the one banner the server has now.
			assertEquals(1, ((LinearLayout) home.findViewById(R.id.hot_ad_view_dot_layout)).getChildCount());
			assertEquals(1, pager.getChildCount());
			assertEquals("201", open(home, pager.getChildAt(0)).getStringExtra("scenic_id"));
		} finally {
			// Restores the banner list and removes the added farm under the store lock, even when
			// an assertion failed.
			synchronized (store) {
				store.scenics.remove(addedFarm);
				store.seed.add("hots", hots);
			}
		}
	}

	/** Deep links: the splash screen hands a VIEW link to the URL router and closes. */
	@Test
	public void deepLinksOpenTheScreenTheirPathNames() {
		AppDriver.server();
		// Each `link` call launches the splash screen with a VIEW intent and checks which screen
		// the router started.
		Intent i = link("calnevio://www.familytrip.example/scenic/scenics/201", ScenicActivity.class);
		assertEquals("201", i.getStringExtra("scenic_id"));
		i = link("http://www.familytrip.example/scenic/activities/3001", ActivityInfoActivity.class);
		assertEquals("3001", i.getStringExtra("activity_id"));
		i = link("calnevio://x/scenic/category/21", ScenicListActivity.class);
		assertEquals("公园", i.getStringExtra("scenic"));
		// Category 21 is routed with its name 公园; category 5 gets no name and only the numeric
		// `id` extra.
		i = link("calnevio://x/scenic/category/5", ScenicListActivity.class);
		assertEquals(null, i.getStringExtra("scenic"));
		assertEquals(5, i.getIntExtra("id", 0));
		i = link("calnevio://x/activity/category/30", ActivitiesListActivity.class);
		assertEquals("儿童剧", i.getStringExtra("activities"));
		// The comment-create path is routed the same way with or without the leading "scenic"
		// segment.
		i = link("calnevio://x/scenics/8/comments/create", ParentChildCommentPublishActivity.class);
		assertEquals(8, i.getIntExtra("scenic_id", 0));
		i = link("calnevio://x/scenic/scenics/8/comments/create", ParentChildCommentPublishActivity.class);
		assertEquals(8, i.getIntExtra("scenic_id", 0));
		// A link to another host goes to `AdActivity` unchanged, while a bare path such as "/ad/7"
		// is prefixed with `AppConstants.siteUrl`.
		i = link("https://other.example/page?a=1", AdActivity.class);
		assertEquals("https://other.example/page?a=1", i.getStringExtra("url"));
		i = link("/ad/7", AdActivity.class);
		assertEquals(AppConstants.siteUrl + "/ad/7", i.getStringExtra("url"));
	}

	private static Intent link(String url, Class<?> screen) {
		// The splash screen must finish itself after handing the link on. The URL is used as the
		// failure message, so a failing link is named in the report.
		StartActivity start = AppDriver.launch(StartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		assertTrue(start.isFinishing());
		Intent started = AppDriver.nextStarted(start).intent;
		assertEquals(url, screen.getName(), started.getComponent().getClassName());
		return started;
	}

	static String s(JsonObject o, String key) {
		// `JsonObject.get` returns null for a missing key, so a missing key fails here with a
		// `NullPointerException`.
		return o.get(key).getAsString();
	}

	static HomeActivity launchHome() {
		// Starts the stub server before the activity launches, then treats the visible 积分商城 label
		// as the sign that the home content has loaded.
		AppDriver.server();
		HomeActivity home = AppDriver.launch(HomeActivity.class, new Intent());
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("积分商城")));
		return home;
	}

	/** Clicks the view (or its clickable parent) and returns the intent of the screen it started. */
	static Intent open(Activity from, View view) {
		click(view);
		return AppDriver.nextStarted(from).intent;
	}

	static void click(View view) {
		// Climbs from the view through its parents until one has a click listener, so a label
		// inside a clickable container can be passed.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** The home category tile with this name. */
	static View tile(Activity home, String name) {
		View tile = withText(home, name);
		// Climbs from the matching label to the enclosing `HomeCategoryButton`, which holds the
		// badge.
		while (!(tile instanceof HomeCategoryButton)) {
			tile = (View) tile.getParent();
		}
		return tile;
	}

	/** The shown TextView with this text. */
	static View withText(Activity activity, String text) {
		// Searches depth-first from the window's decor view and returns the first match in child
		// order; a miss fails with the text as the message.
		View found = find(activity.getWindow().getDecorView(), text);
		assertTrue(text, found != null);
		return found;
	}

	private static View find(View view, String text) {
		// `isShown` also requires every ancestor to be visible, so hidden copies of the same text
		// are skipped.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
