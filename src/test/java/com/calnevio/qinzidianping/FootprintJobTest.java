/*
 * Robolectric tests that check the footprint screens against the stub server's store. Each test
 * recomputes its expected values from the store's scenics, comments and users, then compares them
 * with what the activities show or with the extras of the intents they start. `titles` is the base
 * query: a scenic counts as visited by a user when any stored comment links that user to that
 * scenic. `id` and `topVisitors` build on `titles`. Every read of the store happens while holding
 * the store's own monitor.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.calnevio.library.CustomUserScoreBtn;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Footprints visited / not visited and their share, the footprint ranking and the latest comments. */
@RunWith(RobolectricTestRunner.class)
public class FootprintJobTest {

	/**
	 * One stub server shared by the tests and the helpers, which also reach it through
	 * `AppDriver.server()`.
	 */
	private final StubServer server = AppDriver.server();

	/** The "my" page counts the footprints, opens them by category and shares them. */
	@Test
	public void footprintsAreCountedListedByCategoryAndShared() throws Exception {
		// The expected values below are computed for user id 1, the same id the share link must
		// end with.
		AppDriver.login();
		MyActivity my = AppDriver.launch(MyActivity.class);
		AppDriver.click(my, R.id.my_foot_layout);
		// Category 0 turns off the category filter, so `total` is the number of scenics of any
		// category that user 1 has commented on, written as text such as "3".
		String total = String.valueOf(titles(1, 0, true).size());
		assertTrue(AppDriver.waitFor(() -> total.equals(((TextView) my.findViewById(R.id.foot_total_tv)).getText().toString())));

		AppDriver.click(my, R.id.my_foot_prints_btn);
		MyFootPrintsActivity prints = (MyFootPrintsActivity) AppDriver.follow(my);
		MessageJobTest.texts(prints);
		// The buttons come back in layout order and `titles` keeps store order, so these list
		// comparisons also check that the screen keeps the store's order.
		assertEquals(titles(1, 1, true), buttons(prints, R.id.my_foot_museum_visited_layout));
		assertEquals(titles(1, 1, false), buttons(prints, R.id.my_foot_museum_not_visited_layout));
		// A second screen launched with an explicit `user_id` extra must load the same visited
		// list; it loads asynchronously, so the check is polled instead of asserted at once.
		MyFootPrintsActivity early = AppDriver.launch(MyFootPrintsActivity.class, new Intent().putExtra("user_id", 1));
		assertTrue(AppDriver.waitFor(() -> buttons(early, R.id.my_foot_museum_visited_layout).equals(titles(1, 1, true))));
		AppDriver.click(prints, R.id.my_foot_prints_climb_tv);
		// Switching to the climb tab loads category 22 only after the tap, so its visited list is
		// polled before the not-visited list is compared directly.
		assertTrue(AppDriver.waitFor(() -> buttons(prints, R.id.my_foot_climb_visited_layout).equals(titles(1, 22, true))));
		assertEquals(titles(1, 22, false), buttons(prints, R.id.my_foot_climb_not_visited_layout));
		ViewGroup climbed = (ViewGroup) prints.findViewById(R.id.my_foot_climb_visited_layout);
		// The first visited climb button is the first title of `titles(1, 22, true)`, which is the
		// title `id(1, 22)` resolves, so the two sides of the next assertion match.
		climbed.getChildAt(0).performClick();
		Intent scenic = AppDriver.nextStarted(prints).intent;
		assertEquals(ScenicActivity.class.getName(), scenic.getComponent().getClassName());
		assertEquals(String.valueOf(id(1, 22)), scenic.getStringExtra("scenic_id"));

		AppDriver.click(my, R.id.my_foot_share_btn);
		Intent share = AppDriver.nextStarted(my).intent;
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("qinzi_mama的足迹", share.getStringExtra("title"));
		// For a total of "3" the content must begin with the sentence that includes "3"; the
		// content itself is passed as the failure message.
		assertTrue(share.getStringExtra("content"), share.getStringExtra("content").startsWith("我带着宝宝在" + total + "个地方留下了脚印。"));
		assertTrue(share.getStringExtra("target_url").endsWith("/scenic/footprints?user_id=1"));
	}

	/** The ranking shows the users by visits; an avatar opens that user's page. */
	@Test
	public void rankingShowsUsersByVisitsAndOpensTheirPage() {
		QinziFootActivity foot = AppDriver.launch(QinziFootActivity.class);
		// The ranking arrives asynchronously, and the layout is only read after `userRanks` has
		// entries.
		assertTrue(AppDriver.waitFor(() -> !foot.userRanks.isEmpty()));
		List<Integer> ranked = new ArrayList<>();
		List<View> avatars = new ArrayList<>();
		// Only `CustomUserScoreBtn` children are ranking avatars; the n-th avatar is paired with
		// `userRanks` index n-1, so this relies on the layout adding avatars in list order.
		for (int i = 0; i < foot.rankLayout.getChildCount(); i++) {
			if (foot.rankLayout.getChildAt(i) instanceof CustomUserScoreBtn) {
				avatars.add(foot.rankLayout.getChildAt(i));
				ranked.add(foot.userRanks.get(avatars.size() - 1).getUserId());
			}
		}
		assertEquals(topVisitors(), ranked);
		// The first-ranked user's visit count, as text, must appear somewhere on the screen.
		assertTrue(MessageJobTest.texts(foot).contains(String.valueOf(titles(ranked.get(0), 0, true).size())));
		avatars.get(0).performClick();
		Intent other = AppDriver.nextStarted(foot).intent;
		assertEquals(OtherUserActivity.class.getName(), other.getComponent().getClassName());
		assertEquals((int) ranked.get(0), other.getIntExtra("user_id", 0));
	}

	/** Latest comments come newest first; voting needs a sign-in and is stored. */
	@Test
	public void latestCommentsAreListedAndVotedOn() throws Exception {
		QinziFootActivity foot = AppDriver.launch(QinziFootActivity.class);
		// The second radio button switches the screen to the latest-comments list, which then
		// loads asynchronously.
		AppDriver.click(foot, R.id.qinzi_foot_two_radio_btn);
		assertTrue(AppDriver.waitFor(() -> foot.comments != null && !foot.comments.isEmpty()));
		String newest;
		// The newest comment is the one with the largest `added_time`. The store is locked because
		// the server can change the list during the read.
		synchronized (server.store()) {
			newest = server.store().comments.stream().max(Comparator.comparingLong(c -> c.get("added_time").getAsLong())).get()
					.get("recipe").getAsString();
		}
		assertEquals(newest, foot.comments.get(0).getRecipe());
		ListView list = (ListView) foot.findViewById(R.id.qinzi_foot_latest_comments_list_view);
		View row = MessageJobTest.rowWith(list, newest);
		// The vote state before the tap is kept, so the wait below can detect any change, whether
		// the vote is being added or removed.
		String before = foot.comments.get(0).getVoteState();
		row.findViewById(R.id.latest_comments_comment_item_vote_up_btn).performClick();
		// The vote is made once the login screen that the tap opened hands back its result.
		AppDriver.signInFrom(foot, "13900000000", "654321");
		assertTrue(AppDriver.waitFor(() -> !before.equals(foot.comments.get(0).getVoteState())));
		ParentChildComment comment = foot.comments.get(0);
		synchronized (server.store()) {
			JsonObject stored = server.store().comments.stream().filter(c -> c.get("id").getAsInt() == comment.getId()).findFirst().get();
			// The test treats 2 as the id of the account that just signed in: the comment reports
			// state "1" exactly when that id is among the stored voters.
			assertEquals("1".equals(comment.getVoteState()), stored.getAsJsonArray("voters").contains(new JsonPrimitive(2)));
			// The client's up-vote count must equal the number of stored voters.
			assertEquals(stored.getAsJsonArray("voters").size(), comment.getVoteUp());
		}
		// The row is looked up again instead of reusing `row`, so the check reads the view that
		// currently shows the comment after the list refreshed.
		View shown = MessageJobTest.rowWith(list, newest);
		assertEquals(String.valueOf(comment.getVoteUp()),
				((TextView) shown.findViewById(R.id.latest_comments_list_item_like_num_tv)).getText().toString());
	}

	// ---- helpers ----

	/** Titles of the scenics of a category (0: all) the user has (or has not) commented on, in store order. */
	static List<String> titles(int userId, int category, boolean visited) {
		// Loops over scenics, and for each one scans every comment, so the cost is scenics ×
		// comments. Example: a scenic with `main_class_id` 22 that user 1 commented on appears in
		// `titles(1, 22, true)` and `titles(1, 0, true)`, but in neither "false" list.
		StubServer server = AppDriver.server();
		List<String> out = new ArrayList<>();
		synchronized (server.store()) {
			for (JsonObject sc : server.store().scenics) {
				boolean been = server.store().comments.stream()
						.anyMatch(c -> c.get("user_id").getAsInt() == userId && c.get("scenic_id").getAsInt() == sc.get("id").getAsInt());
				if ((category == 0 || sc.get("main_class_id").getAsInt() == category) && been == visited) {
					out.add(sc.get("title").getAsString());
				}
			}
		}
		return out;
	}

	/**
	 * Maps the user's first visited title in the category back to its scenic id. With duplicate
	 * titles the first scenic in the store with that title wins; a user with no visits there makes
	 * `get(0)` throw.
	 */
	private int id(int userId, int category) {
		String title = titles(userId, category, true).get(0);
		synchronized (server.store()) {
			return server.store().scenics.stream().filter(sc -> title.equals(sc.get("title").getAsString())).findFirst().get().get("id").getAsInt();
		}
	}

	/** User ids by number of visited scenics, most first (ties in store order), at most ten. */
	private List<Integer> topVisitors() {
		// Only users with at least one visit are ranked. The nested `titles` calls lock the same
		// monitor again, which Java allows because the lock is reentrant.
		Map<Integer, Integer> counts = new HashMap<>();
		List<Integer> ids = new ArrayList<>();
		synchronized (server.store()) {
			for (JsonObject u : server.store().users) {
				int uid = u.get("user_id").getAsInt();
				int n = titles(uid, 0, true).size();
				if (n > 0) {
					counts.put(uid, n);
					ids.add(uid);
				}
			}
		}
		// `List.sort` is stable, so equal counts keep store order; for example counts {1:3, 2:5,
		// 3:3} give [2, 1, 3]. Subtracting counts is safe because the counts are small and
		// non-negative.
		ids.sort((a, b) -> counts.get(b) - counts.get(a));
		return ids.subList(0, Math.min(10, ids.size()));
	}

	/**
	 * Returns the texts of the layout's children in order. A missing layout gives an empty list,
	 * and every child is cast to `TextView`.
	 */
	private static List<String> buttons(Activity activity, int layoutId) {
		List<String> out = new ArrayList<>();
		ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
		for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
			out.add(((TextView) layout.getChildAt(i)).getText().toString());
		}
		return out;
	}
}
