/*
 * Drives the chat, message-list and notice screens through AppDriver and checks both what the
 * views show and what the server's store recorded. Each test signs in, launches an activity (chats
 * get an intent carrying a MyMessage for the talker), types, picks faces or clicks, then polls
 * with AppDriver.waitFor until the asynchronous answer has arrived. Each read of the store happens
 * inside synchronized (server.store()). The helpers at the end lay the window out at a fixed size
 * so lists build their rows, then search the view tree depth-first for a given text or view class.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.Chatting;
import com.calnevio.qinzidianping.model.MyMessage;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.face.FaceManager;
import com.calnevio.qinzizuji.face.Face;
import com.calnevio.stubserver.StubServer;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Messages and chat with emoji, and system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

	/**
	 * The same server instance AppDriver talks to; tests read its store to see which messages and
	 * notices the requests left behind.
	 */
	private final StubServer server = AppDriver.server();


	/** User 2 writes, user 1 sees the unread conversation, reads it and answers with a face. */
	@Test
	public void conversationIsReadAndAnsweredWithAFace() throws Exception {
		// The nanoTime suffix makes the text unique, so lookups by exact content (message(),
		// rowWith, texts) match this run's message and no earlier one.
		String hello = "hello-" + System.nanoTime();
		// The sending account is user 2 (the answer later goes from 1 to 2), writing to talker id
		// 1.
		signIn("13900000000", "654321");
		ChatActivity toMama = AppDriver.launch(ChatActivity.class, chatIntent(1, "qinzi_mama"));
		type(toMama, hello);
		AppDriver.click(toMama, R.id.chat_send_btn);
		// An emptied input means the send went through (see sent()).
		assertTrue(AppDriver.waitFor(() -> sent(toMama)));

		signIn("13800000000", "123456");
		MyMessageListActivity list = AppDriver.launch(MyMessageListActivity.class);
		assertTrue(AppDriver.waitFor(() -> texts(list).contains(hello)));
		View row = rowWith((ListView) list.findViewById(R.id.my_message_list_view), hello);
		TextView badge = (TextView) row.findViewById(R.id.my_message_list_item_msg_num_tv);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge holds this conversation's unread count, while stored is the user's total
		// message count kept in the saved user info.
		int unread = Integer.parseInt(badge.getText().toString());
		int stored = User.deSerializationUser(User.getUserInfo()).getUserMessageNum();
		row.performClick();
		ChatActivity chat = (ChatActivity) AppDriver.follow(list);
		assertTrue(AppDriver.waitFor(() -> texts(chat).contains(hello)));
		// Opening the conversation subtracts its unread count from the stored total, floored at
		// zero: stored 3 and unread 1 give 2, stored 0 and unread 1 give 0.
		assertEquals(Math.max(0, stored - unread), User.deSerializationUser(User.getUserInfo()).getUserMessageNum());
		assertTrue(texts(chat).contains("baba_zoulu"));
		// Loading the chat must have marked the message read on the server.
		synchronized (server.store()) {
			assertTrue(message(hello).get("read").getAsBoolean());
		}

		AppDriver.click(chat, R.id.chat_face_btn);
		// Face 0 inserts the code "[angrya]" into the input, drawn as a single ImageSpan.
		pickFace(chat, 0);
		EditText input = (EditText) chat.findViewById(R.id.chat_input_et);
		assertEquals("[angrya]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
		String answer = "answer-" + System.nanoTime();
		// Inserting at position 0 leaves the face code at the end, so the stored content is answer
		// + "[angrya]".
		input.getText().insert(0, answer);
		AppDriver.click(chat, R.id.chat_send_btn);
		assertTrue(AppDriver.waitFor(() -> sent(chat)));
		TextView shown = textView(chat, answer + "[angrya]");
		// Own messages land in the right-hand item view and received ones in the left, which the
		// next line checks for the first message.
		assertEquals(R.id.chatting_item_right_content_tv, shown.getId());
		assertEquals(R.id.chatting_item_left_content_tv, textView(chat, hello).getId());
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
		synchronized (server.store()) {
			JsonObject sent = message(answer + "[angrya]");
			assertEquals(1, sent.get("sender_id").getAsInt());
			assertEquals(2, sent.get("recipient_id").getAsInt());
		}

		AppDriver.click(chat, R.id.chat_back_btn);
		// The chat's result is delivered to the list, whose row now shows the answer as its
		// preview, keeps the face image and hides the badge.
		AppDriver.returnResult(chat, list);
		View updated = rowWith((ListView) list.findViewById(R.id.my_message_list_view), answer + "[angrya]");
		assertEquals(View.GONE, updated.findViewById(R.id.my_message_list_item_msg_num_tv).getVisibility());
		TextView preview = (TextView) updated.findViewById(R.id.my_message_list_item_content_tv);
		assertEquals(1, ((Spanned) preview.getText()).getSpans(0, preview.length(), ImageSpan.class).length);
	}

	/** A photo picked from the gallery is previewed, confirmed and sent as an image message. */
	@Test
	public void photoIsPickedPreviewedAndSent() throws Exception {
		// Robolectric reports external storage as mounted for the rest of this test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver.login();
		ChatActivity chat = AppDriver.launch(ChatActivity.class, chatIntent(2, "baba_zoulu"));
		AppDriver.click(chat, R.id.chat_photo_btn);
		// The photo button shows a popup, taken here from the application's shadow.
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// The gallery entry starts an ACTION_PICK for result and closes the popup.
		ShadowActivity.IntentForResult pick = AppDriver.nextStarted(chat);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertFalse(popup.isShowing());

		// A real 40x30 PNG is written so the Uri handed back points to a decodable image.
		File file = new File(chat.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The count is taken before the result arrives so the test can demand exactly one new
		// message.
		int before;
		synchronized (server.store()) {
			before = server.store().messages.size();
		}
		// Simulates the gallery returning the file's Uri with RESULT_OK; the chat then opens
		// PreviewImageActivity.
		Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Activity preview = AppDriver.follow(chat);
		assertTrue(preview instanceof PreviewImageActivity);
		AppDriver.click(preview, R.id.preview_image_ok_btn);
		AppDriver.returnResult(preview, chat);
		// Confirming the preview makes the chat send the image; the wait ends when the newest
		// chatting carries a non-empty pic, and any dialog texts serve as the failure message.
		assertTrue(AppDriver.dialogTexts().toString(), AppDriver.waitFor(() -> chat.chattings.size() > 0 && !chat.chattings.get(chat.chattings.size() - 1).getPic().isEmpty()));
		synchronized (server.store()) {
			JsonObject sent = server.store().messages.get(server.store().messages.size() - 1);
			assertEquals(before + 1, server.store().messages.size());
			assertEquals(1, sent.get("sender_id").getAsInt());
			assertTrue(sent.has("pic"));
			// The pic path the server stored is the one the chat shows.
			assertEquals(sent.get("pic").getAsString(), chat.chattings.get(chat.chattings.size() - 1).getPic());
		}
		assertEquals("图片", chat.message.getContent());
		View image = null;
		// Lays the list out so its child rows exist before they are searched.
		texts(chat);
		// Keeps the last visible right-hand image among the laid-out rows, which is the newest own
		// image.
		for (int i = 0; i < chat.listView.getChildCount(); i++) {
			View found = chat.listView.getChildAt(i).findViewById(R.id.chatting_item_right_img_iv);
			image = found != null && found.getVisibility() == View.VISIBLE ? found : image;
		}
		// Tapping the image opens ZoomImageActivity with the pic passed as the "image" extra.
		image.performClick();
		Activity zoom = AppDriver.follow(chat);
		assertTrue(zoom instanceof ZoomImageActivity);
		assertEquals(chat.chattings.get(chat.chattings.size() - 1).getPic(), zoom.getIntent().getStringExtra("image"));
	}

	/** Empty input is refused before any request; the delete key removes a whole face code. */
	@Test
	public void emptyMessageIsNotSentAndDeleteKeyRemovesAWholeFace() {
		AppDriver.login();
		ChatActivity chat = AppDriver.launch(ChatActivity.class, chatIntent(2, "baba_zoulu"));
		// The history load is waited for, but its result is not asserted.
		AppDriver.waitFor(() -> false == chat.chattings.isEmpty());
		int before;
		synchronized (server.store()) {
			before = server.store().messages.size();
		}
		AppDriver.click(chat, R.id.chat_send_btn);
		// Sending with an empty input only shows a dialog; the store size must stay the same.
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("发送内容不能为空！")));
		synchronized (server.store()) {
			assertEquals(before, server.store().messages.size());
		}

		// No face in any page of the face groups may use R.drawable.d1 or d2; a failure names the
		// face.
		for (List<Face> page : FaceManager.getInstance().faceGroups) {
			for (Face face : page) {
				assertFalse(face.getName(), face.getResId() == R.drawable.d1 || face.getResId() == R.drawable.d2);
			}
		}
		type(chat, "ab");
		AppDriver.click(chat, R.id.chat_face_btn);
		assertEquals(View.VISIBLE, chat.faceLayout.getVisibility());
		// Face 1 appends "[bba]" at the cursor, which type() left at the end.
		pickFace(chat, 1);
		EditText input = (EditText) chat.findViewById(R.id.chat_input_et);
		assertEquals("ab[bba]", input.getText().toString());
		// Position 20 acts as the delete key: right after a face code it removes the whole code
		// ("ab[bba]" becomes "ab"), and after plain text only one character ("ab" becomes "a").
		pickFace(chat, 20);
		assertEquals("ab", input.getText().toString());
		pickFace(chat, 20);
		assertEquals("a", input.getText().toString());
		// Here the bracketed text loses only its last character, leaving "see [map".
		type(chat, "see [map]");
		pickFace(chat, 20);
		assertEquals("see [map", input.getText().toString());
		// Tapping the input hides the face panel.
		input.performClick();
		assertEquals(View.GONE, chat.faceLayout.getVisibility());
	}

	/** Pulling the chat down loads the older messages above the ones shown. */
	@Test
	public void pullingTheChatDownLoadsOlderMessagesAbove() {
		AppDriver.login();
		ChatActivity writer = AppDriver.launch(ChatActivity.class, chatIntent(2, "baba_zoulu"));
		assertTrue(AppDriver.waitFor(() -> !writer.chattings.isEmpty()));
		// Each of the 21 sends waits until it is the newest chatting, so the messages are stored
		// in order and the older ones, including the seeded first message, are left for the pull.
		for (int i = 0; i < 21; i++) {
			String text = "page-" + i + "-" + System.nanoTime();
			type(writer, text);
			AppDriver.click(writer, R.id.chat_send_btn);
			assertTrue(AppDriver.waitFor(() -> text.equals(writer.chattings.get(writer.chattings.size() - 1).getContent())));
		}
		// A fresh chat screen loads only the latest part of the history.
		ChatActivity chat = AppDriver.launch(ChatActivity.class, chatIntent(2, "baba_zoulu"));
		assertTrue(AppDriver.waitFor(() -> !chat.chattings.isEmpty()));
		int shown = chat.chattings.size();
		// Scrolls to the top and lays the list out so the touch events reach real rows.
		chat.listView.setSelection(0);
		texts(chat);
		long t = android.os.SystemClock.uptimeMillis();
		// A synthetic drag from y=10 to y=900 over 100 ms is the pull-down that requests older
		// messages.
		chat.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		chat.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
		chat.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
		assertTrue(AppDriver.waitFor(() -> chat.chattings.size() > shown));
		long last = 0;
		// After the merge, addedTime parses as a long and never decreases, so older messages were
		// put above the shown ones.
		for (Chatting row : chat.chattings) {
			long time = Long.parseLong(row.getAddedTime());
			assertTrue(row.getContent(), time >= last);
			last = time;
		}
		assertEquals("你好，香山周末人多吗？", chat.chattings.get(1).getContent());
		// Index 1 holds the seeded first message, and index 0 an entry whose ID is -1.
		assertEquals(-1, chat.chattings.get(0).getID());
	}

	/** The notices list shows the server's notices and marks them read for this user. */
	@Test
	public void noticesAreListedAndMarkedRead() {
		AppDriver.login();
		NoticeActivity notices = AppDriver.launch(NoticeActivity.class);
		String content;
		synchronized (server.store()) {
			// The expected text is the first notice's content, read under the store's lock.
			content = server.store().notices.get(0).get("content").getAsString();
		}
		assertTrue(AppDriver.waitFor(() -> texts(notices).contains(content)));
		synchronized (server.store()) {
			// Every notice's read_by array must include user id 1 once the list has loaded.
			for (JsonObject n : server.store().notices) {
				assertTrue(n.getAsJsonArray("read_by").toString(), n.getAsJsonArray("read_by").contains(new com.google.gson.JsonPrimitive(1)));
			}
		}
		// The stored notice count is reset to zero after reading.
		assertEquals(0, User.deSerializationUser(User.getUserInfo()).getUserNoticeNum());
		AppDriver.click(notices, R.id.notic_back_btn);
		assertTrue(notices.isFinishing());
	}

	/** Failed answers show the server's message: lists without a session, a message to nobody. */
	@Test
	public void failedRequestsShowTheServerMessage() {
		// Launched before any login in this test, so the server refuses and its message appears in
		// a dialog while the list stays empty.
		NoticeActivity notices = AppDriver.launch(NoticeActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("请先登录")));
		assertTrue(notices.notices.isEmpty());
		MyMessageListActivity list = AppDriver.launch(MyMessageListActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("请先登录")));
		assertTrue(list.messages.isEmpty());

		AppDriver.login();
		// Talker id 987654 does not exist on the server; its refusal is shown and nothing is added
		// to the chat.
		ChatActivity chat = AppDriver.launch(ChatActivity.class, chatIntent(987654, "nobody"));
		type(chat, "anyone there?");
		AppDriver.click(chat, R.id.chat_send_btn);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("收信人不存在")));
		assertTrue(chat.chattings.isEmpty());
	}

	// ---- helpers ----

	/** Signs in and waits until the login screen is done (AppDriver.login returns at once when a user is stored). */
	static void signIn(String account, String password) {
		LoginActivity login = AppDriver.login(account, password);
		// Waits for the login screen to finish.
		assertTrue(AppDriver.waitFor(login::isFinishing));
	}

	static Intent chatIntent(int talkerId, String name) {
		Intent intent = new Intent();
		// ChatActivity reads its talker from the "msg" extra; only the id and name are filled in
		// here.
		intent.putExtra("msg", new MyMessage(talkerId, name, "", "", "", 0));
		return intent;
	}

	private static void type(ChatActivity chat, String text) {
		EditText input = (EditText) chat.findViewById(R.id.chat_input_et);
		input.setText(text);
		// Puts the cursor at the end so picked faces and the delete key act there.
		input.setSelection(text.length());
	}

	/** The input is emptied once the server has taken the message (it shows among the texts before). */
	private static boolean sent(ChatActivity chat) {
		// Checks that the chat input is empty.
		return ((EditText) chat.findViewById(R.id.chat_input_et)).getText().length() == 0;
	}

	private static void pickFace(ChatActivity chat, int position) {
		// Lays the screen out so the face pager has built its grid; the first GridView found
		// depth-first is the one clicked.
		texts(chat);
		GridView grid = (GridView) find(chat.faceViewPager, GridView.class);
		assertNotNull(grid);
		// performItemClick needs a view, so the adapter builds one for the position, which also
		// serves as the id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private JsonObject message(String content) {
		// Linear scan for an exact content match, where the first match wins; callers hold the
		// store's lock, and a miss throws an AssertionError naming the text.
		for (JsonObject m : server.store().messages) {
			if (content.equals(m.get("content").getAsString())) {
				return m;
			}
		}
		throw new AssertionError("no message " + content);
	}

	/** Lays the screen out (so lists build their rows) and returns its texts. */
	static List<String> texts(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// An exact 1080 by 8000 size gives lists enough height to build many rows at once.
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 8000);
		return AppDriver.texts(activity);
	}

	/** The row of the list that shows the text, waiting for it. */
	static View rowWith(ListView list, String text) {
		// A one-element array carries the row out of the lambda, which cannot assign a local
		// variable.
		View[] row = new View[1];
		AppDriver.waitFor(() -> {
			texts((Activity) list.getContext());
			// Each poll lays the screen out again because rows can appear later, and stops at the
			// first child containing the text.
			for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
				row[0] = find(list.getChildAt(i), text) != null ? list.getChildAt(i) : null;
			}
			return row[0] != null;
		});
		// The waitFor result is not checked; this assertion reports the miss instead.
		assertNotNull("no row with " + text, row[0]);
		return row[0];
	}

	static TextView textView(Activity activity, String text) {
		texts(activity);
		// find() returns a TextView on a text match, or null when nothing matches.
		return (TextView) find(activity.getWindow().getDecorView(), text);
	}

	private static View find(View view, Object what) {
		// A Class argument matches any view of that class, anything else an exact text match on a
		// TextView; the tree is searched depth-first, parent before children, and the first hit is
		// returned.
		if (what instanceof Class ? ((Class<?>) what).isInstance(view)
				: view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), what);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
