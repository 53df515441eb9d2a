/*
 * Covers the personal album, the my-comments list and another user's page, checked against the
 * stub server held per test instance. Expected values come from the server store through two
 * helpers, read under the store's monitor: photos collects user 1's comment photo URLs, and
 * comments collects and sorts user 1's comments. The long test inserts a comment with five image
 * rows, checks how its row renders, and removes them in a finally block so later assertions and
 * tests see the original data. It then walks the album, footprint and share buttons and ends in
 * chat after signing in. A last test shows chat refused for an unknown user id.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calnevio.qinzidianping.model.MyMessage;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.StubServer;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal album, my comments and another user's page. */
@RunWith(RobolectricTestRunner.class)
public class UserPageJobTest {

	/**
	 * Fetched at construction, so the server runs before each test launches activities.
	 */
	private final StubServer server = AppDriver.server();

	/** The album lists the user's photos; a photo opens the viewer at that photo. */
	@Test
	public void albumShowsOwnPhotosAndOpensTheViewer() throws Exception {
		AppDriver.login();
		MyPersonalAlbumActivity album = AppDriver.launch(MyPersonalAlbumActivity.class);
		List<String> expected = photos(1);
		assertTrue(AppDriver.waitFor(() -> album.images.size() == expected.size()));
		// At least two photos are needed so that clicking position 1 opens a photo other than the
		// first.
		assertTrue(expected.size() > 1);
		for (int i = 0; i < expected.size(); i++) {
			assertEquals(expected.get(i), album.images.get(i).getImage());
		}
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.my_personal_album_list_view);
		MessageJobTest.texts(album);
		// Position 1 opens the viewer on the second photo, so its counter reads "2/" plus the
		// total, and moving the pager to 0 changes it to "1/".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ShowImagesActivity viewer = (ShowImagesActivity) AppDriver.follow(album);
		assertEquals(expected, viewer.imageUrls);
		assertEquals("2/" + expected.size(), viewer.numText.getText().toString());
		((android.support.v4.view.ViewPager) viewer.findViewById(R.id.show_spot_image_view_pager)).setCurrentItem(0);
		assertEquals("1/" + expected.size(), viewer.numText.getText().toString());
	}

	/** My comments list the user's comments; a row opens its scenic (the editor: CommentJobTest). */
	@Test
	public void myCommentsAreListedAndOpenTheirScenic() {
		AppDriver.login();
		MyCommentActivity mine = AppDriver.launch(MyCommentActivity.class);
		List<JsonObject> own = comments(1);
		assertTrue(AppDriver.waitFor(() -> mine.comments.size() == own.size()));
		// The sorted list puts the newest comment first, and its recipe text selects the row to
		// click.
		String recipe = own.get(0).get("recipe").getAsString();
		ListView list = (ListView) mine.findViewById(R.id.my_comment_list_view);
		MessageJobTest.rowWith(list, recipe).performClick();
		Intent scenic = AppDriver.nextStarted(mine).intent;
		assertEquals(ScenicActivity.class.getName(), scenic.getComponent().getClassName());
		assertEquals(own.get(0).get("scenic_id").getAsString(), scenic.getStringExtra("scenic_id"));
	}

	/** Another user's header, comments, photos, footprints and share; chat after signing in. */
	@Test
	public void otherUserPageShowsTheUserAndLeadsToChat() throws Exception {
		Intent open = new Intent();
		open.putExtra("user_id", 1);
		OtherUserActivity page = AppDriver.launch(OtherUserActivity.class, open);
		// Both the user and the footprints must load before the header texts are read.
		assertTrue(AppDriver.waitFor(() -> page.otherUser != null && !page.footPrints.isEmpty()));
		List<String> header = MessageJobTest.texts(page);
		String score;
		synchronized (server.store()) {
			score = "积分 " + server.store().user(1).get("score").getAsInt();
		}
		assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("qinzi_mama", "lv.3", score)));

		// The newest comment has five photos: the row shows their total and no edit button.
		String fivePhotos = "五张照片" + System.nanoTime();
		int commentId = CommentJobTest.addComment(101, 1, fivePhotos, 5, "", "3", 0);
		List<JsonObject> added = new ArrayList<>();
		synchronized (server.store()) {
			for (int i = 0; i < 5; i++) {
				// Each copy of the first image gets the new comment's id as subject_id, tying five
				// photos to it.
				JsonObject image = server.store().images.get(0).deepCopy();
				image.addProperty("subject_id", commentId);
				added.add(image);
			}
			server.store().images.addAll(added);
		}
		try {
			AppDriver.click(page, R.id.fragment_my_comment_layout);
			// Read after the insert, so the expected count includes the new comment.
			List<JsonObject> own = comments(1);
			assertTrue(AppDriver.waitFor(() -> page.comments != null && page.comments.size() == own.size()));
			View row = MessageJobTest.rowWith(page.commentListView, fivePhotos);
			assertEquals("共5张", ((TextView) row.findViewById(R.id.fragment_my_comment_item_image_num_tv)).getText().toString());
			assertFalse(row.findViewById(R.id.fragment_my_comment_item_modify_btn).isShown());
		} finally {
			// Removes the five copies and the comment even when an assertion fails, so photos(1)
			// below and later tests see the original store.
			synchronized (server.store()) {
				server.store().images.removeAll(added);
				server.store().comments.removeIf(c -> c.get("id").getAsInt() == commentId);
			}
		}
		AppDriver.click(page, R.id.fragment_my_album_layout);
		// photos(1) is re-read inside the lambda on each poll and compared with the loaded album
		// size.
		assertTrue(AppDriver.waitFor(() -> page.albumImages != null && page.albumImages.size() == photos(1).size()));
		MessageJobTest.texts(page);
		page.albumListView.performItemClick(page.albumListView.getChildAt(0), 0, 0);
		Intent viewer = AppDriver.nextStarted(page).intent;
		assertEquals(ShowImagesActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer receives the whole photo list as the images extra, not only the clicked
		// photo.
		assertEquals(photos(1), viewer.getSerializableExtra("images"));

		AppDriver.click(page, R.id.fragment_my_foot_layout);
		MessageJobTest.texts(page);
		AppDriver.click(page, R.id.my_foot_prints_btn);
		Intent prints = AppDriver.nextStarted(page).intent;
		assertEquals(MyFootPrintsActivity.class.getName(), prints.getComponent().getClassName());
		// The footprints page is opened for the viewed user, id 1.
		assertEquals(1, prints.getIntExtra("user_id", 0));
		AppDriver.click(page, R.id.my_foot_share_btn);
		Intent share = AppDriver.nextStarted(page).intent;
		assertEquals("qinzi_mama的足迹", share.getStringExtra("title"));
		// The share text embeds the footprint total the page is showing.
		assertTrue(share.getStringExtra("content").startsWith("我带着宝宝在" + page.footTotalText.getText() + "个地方"));

		AppDriver.click(page, R.id.send_msg_btn);
		// Signing in with the second account lets chat open; its talker is the viewed user, id 1.
		AppDriver.signInFrom(page, "13900000000", "654321");
		ChatActivity chat = (ChatActivity) AppDriver.follow(page);
		MyMessage talker = (MyMessage) chat.getIntent().getSerializableExtra("msg");
		assertEquals(1, talker.getTalkerId());
		assertTrue(MessageJobTest.texts(chat).contains("qinzi_mama"));
	}

	/** Before the user is known, chat is refused with a tip. */
	@Test
	public void chatWithUnknownUserIsRefused() {
		Intent open = new Intent();
		// An id that is not among the store's users, so the page never learns the user.
		open.putExtra("user_id", 987654);
		OtherUserActivity page = AppDriver.launch(OtherUserActivity.class, open);
		AppDriver.click(page, R.id.send_msg_btn);
		assertEquals("用户状态不正确，请稍后再试。", ShadowToast.getTextOfLatestToast());
		// Only the toast appears; no chat screen is started.
		assertEquals(null, org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
	}

	// ---- helpers ----

	/** Image URLs of the user's comment photos, newest first, as the server keeps them. */
	private List<String> photos(int userId) {
		List<String> out = new ArrayList<>();
		synchronized (server.store()) {
			for (JsonObject im : server.store().images) {
				if ("4".equals(im.get("subject").getAsString()) && im.get("user_id").getAsInt() == userId) {
					// Inserting at index 0 reverses store order: matches stored as A, B, C come
					// out as C, B, A. The subject is compared as a string.
					out.add(0, im.get("image").getAsString());
				}
			}
		}
		return out;
	}

	/** The user's comments, newest first. */
	private List<JsonObject> comments(int userId) {
		List<JsonObject> out = new ArrayList<>();
		synchronized (server.store()) {
			for (JsonObject c : server.store().comments) {
				if (c.get("user_id").getAsInt() == userId) {
					out.add(c);
				}
			}
		}
		// The comparator puts b before a, so larger added_time values come first, for example 200
		// before 100; the sort runs on the private list, outside the lock.
		out.sort((a, b) -> Long.compare(b.get("added_time").getAsLong(), a.get("added_time").getAsLong()));
		return out;
	}
}
