/*
 * Edits a signed-in user's profile through the app's screens under Robolectric and checks each
 * change up to three ways. Those are the row shown on the personal information lists, the stub
 * server's user record, and the user copy the app keeps through User. Each test starts with
 * openPersonalInformation, which creates a fresh account, logs in and fills the phone and userId
 * fields that user() and the name checks depend on. Screens are reached by clicking list rows and
 * following the started activity. Results come back through AppDriver.returnResult so the calling
 * screen refreshes its rows, and server effects are awaited with waitFor because replies arrive
 * later.
 */
package com.calnevio.qinzidianping;

import static com.calnevio.qinzidianping.LoginJobTest.code;
import static com.calnevio.qinzidianping.LoginJobTest.error;
import static com.calnevio.qinzidianping.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import com.calnevio.qinzidianping.login.DatePickerActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Profile edits from the settings screen (nickname, genders, birthday, region, phone, avatar, password). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

	/**
	 * Fetched once per test instance; reads of it go through user() under the store's lock.
	 */
	private final Store store = AppDriver.server().store();
	/**
	 * Set by openPersonalInformation, so phone and userId are only valid after a test has called
	 * it.
	 */
	private String phone;
	private int userId;

	@Test
	public void editsNicknameGendersAndBirthday() throws Exception {
		PersonalInformationActivity personal = openPersonalInformation();
		// Taking the phone from index 5 on keeps the nickname tied to the fresh account: an
		// 11-digit phone gives "nick" plus its last six digits.
		String name = "nick" + phone.substring(5);
		// Row 0 of the user list opens the nickname screen.
		Activity nick = openRow(personal, R.id.personal_information_user_lv, 0);
		type(nick, R.id.modify_nickname_et, name);
		AppDriver.click(nick, R.id.modify_nickname_confirm_btn);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("用户名修改成功！新用户名为：" + name)));
		AppDriver.clickDialog("确定");
		AppDriver.returnResult(nick, personal);
		assertEquals(name, rowValue(personal, R.id.personal_information_user_lv, 0));

		// Each pair is a list id and row position: row 1 of the user list is the user's gender and
		// row 0 of the baby list the baby's, and both open a screen with the same gender layout
		// ids.
		int[][] rows = { { R.id.personal_information_user_lv, 1 }, { R.id.personal_information_baby_lv, 0 } };
		for (int[] row : rows) {
			Activity gender = openRow(personal, row[0], row[1]);
			AppDriver.click(gender, R.id.modify_gender_female_layout);
			// The female check mark showing is the sign that the choice was applied before backing
			// out.
			assertTrue(AppDriver.waitFor(() -> gender.findViewById(R.id.modify_gender_female_iv).isShown()));
			AppDriver.click(gender, R.id.modify_gender_back_btn);
			AppDriver.returnResult(gender, personal);
			assertEquals("女", rowValue(personal, row[0], row[1]));
		}

		// Row 1 of the baby list opens the date picker.
		Activity picker = openRow(personal, R.id.personal_information_baby_lv, 1);
		assertTrue(picker instanceof DatePickerActivity);
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2015, 5, 20);
		// DatePicker months count from zero, so updateDate(2015, 5, 20) must come out as
		// 2015-06-20 on the row and on the server.
		AppDriver.click(picker, R.id.date_picker_confirm_btn);
		AppDriver.returnResult(picker, personal);
		assertEquals("2015-06-20", rowValue(personal, R.id.personal_information_baby_lv, 1));
		// The row changes at once, but the server's birthdate is written later and is polled for.
		assertTrue(AppDriver.waitFor(() -> "2015-06-20".equals(user().get("baby_birthdate").getAsString())));

		JsonObject user = user();
		assertEquals(name, user.get("user_name").getAsString());
		// Female is recorded as "1" for both genders, on the server here and in the local copy
		// below.
		assertEquals("1", user.get("gender").getAsString());
		assertEquals("1", user.get("baby_gender").getAsString());
		// The local copy is the serialized User the app keeps; it must carry the same edits as the
		// server record.
		User stored = User.deSerializationUser(User.getUserInfo());
		assertEquals(name, stored.getUserName());
		assertEquals("1", stored.getUserGender());
		assertEquals("1", stored.getBabyGender());
	}

	@Test
	public void changesRegionAndBindsANewPhone() throws Exception {
		PersonalInformationActivity personal = openPersonalInformation();
		// A new account's default region names its district.
		assertEquals("北京北京市朝阳区", rowValue(personal, R.id.personal_information_user_lv, 2));
		DistrictChooseActivity district = (DistrictChooseActivity) openRow(personal, R.id.personal_information_user_lv, 2);
		ListView list = (ListView) district.findViewById(R.id.district_choose_lv);
		// Clicking position 0 three times walks down province, city and district, which relies on
		// the same list reloading with the next level after each click.
		for (int level = 0; level < 3; level++) {
			list.performItemClick(null, 0, 0);
		}
		// Names and ids are read back from the activity's bundle, so the test follows whatever the
		// first entry at each level is instead of fixing them.
		String chosen = district.bundle.getString("provinceName") + district.bundle.getString("cityName") + district.bundle.getString("townName");
		// Joined as province-city-town ids, the shape the server stores in address and the local
		// User splits into three fields.
		String ids = district.bundle.getInt("province") + "-" + district.bundle.getInt("city") + "-" + district.bundle.getInt("town");
		assertEquals(chosen, ((TextView) district.findViewById(R.id.title)).getText().toString());
		AppDriver.click(district, R.id.district_choose_confirm_btn);
		AppDriver.returnResult(district, personal);
		assertEquals(chosen, rowValue(personal, R.id.personal_information_user_lv, 2));
		// The local User is updated only after the server replies, so it is polled.
		assertTrue(AppDriver.waitFor(() -> {
			User stored = User.deSerializationUser(User.getUserInfo());
			return ids.equals(stored.getProvince() + "-" + stored.getCity() + "-" + stored.getDistrict());
		}));
		assertEquals(ids, user().get("address").getAsString());

		String newPhone = LoginJobTest.newPhone();
		Activity binding = openRow(personal, R.id.personal_information_contact_lv, 0);
		// A number the store already has registered: asking for a code must be refused before any
		// code is issued.
		type(binding, R.id.binding_phone_et, "13900000000");
		AppDriver.click(binding, R.id.binding_phone_get_vertify_code_btn);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("该手机号已注册")));
		AppDriver.clickDialog("确定");
		type(binding, R.id.binding_phone_et, newPhone);
		AppDriver.click(binding, R.id.binding_phone_btn);
		// Submitting with no code fails locally on the code field, before any request.
		assertEquals("此项不能为空！", error(binding, R.id.binding_phone_verify_code_et));
		AppDriver.click(binding, R.id.binding_phone_get_vertify_code_btn);
		// code(newPhone) reads the code the stub server issued for that number; it stays null
		// until the request has been handled.
		assertTrue(AppDriver.waitFor(() -> code(newPhone) != null));
		type(binding, R.id.binding_phone_verify_code_et, code(newPhone));
		AppDriver.click(binding, R.id.binding_phone_btn);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("绑定成功！")));
		// The server record holds the new phone as soon as the success dialog shows, before it is
		// dismissed.
		assertEquals(newPhone, user().get("phone").getAsString());
		AppDriver.clickDialog("确定");
		AppDriver.click(binding, R.id.binding_phone_back_btn);
		AppDriver.returnResult(binding, personal);
		assertEquals(newPhone, rowValue(personal, R.id.personal_information_contact_lv, 0));
	}

	@Test
	public void uploadsAnAvatarPickedFromTheAlbum() throws Exception {
		// External storage is reported as mounted before the screen opens, so the album path runs
		// as on a device with storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PersonalInformationActivity personal = openPersonalInformation();
		// Kept to prove the upload replaced the avatar rather than leaving it.
		String before = user().get("avatar").getAsString();
		personal.findViewById(R.id.personal_information_avatar).performClick();
		Activity insert = AppDriver.follow(personal);
		assertTrue(insert instanceof InsertImageActivity);
		AppDriver.click(insert, R.id.insert_image_by_albums_layout);
		ShadowActivity.IntentForResult pick = AppDriver.nextStarted(insert);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The pick result is delivered directly with a media content URI, as a gallery app would
		// return it.
		shadowOf(insert).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// Receiving the pick finishes the chooser; its result is then handed to the personal
		// screen.
		assertTrue(insert.isFinishing());
		AppDriver.returnResult(insert, personal);

		// Given the picked image, the personal screen asks for a crop next.
		ShadowActivity.IntentForResult crop = AppDriver.nextStarted(personal);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The cropped bitmap returns in the "data" extra, and that result is what starts the
		// upload.
		shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("上传成功！")));
		String after = user().get("avatar").getAsString();
		assertNotEquals(before, after);
		synchronized (store) {
			// The file name is the text after the avatar URL's last slash, e.g. "x/files/a.jpg"
			// gives "a.jpg", and it must be among the files the store received.
			assertTrue(store.files.containsKey(after.substring(after.lastIndexOf('/') + 1)));
		}
		assertEquals(after, User.deSerializationUser(User.getUserInfo()).getUserAvatar());
		// The "my" page shows the score that the upload earned, without signing in again.
		assertTrue(AppDriver.texts(AppDriver.launch(MyActivity.class)).contains("积分 " + user().get("score").getAsInt()));
	}

	@Test
	public void changesThePasswordAfterLocalAndServerChecks() throws Exception {
		openPersonalInformation();
		SettingActivity setting = AppDriver.launch(SettingActivity.class);
		((ListView) setting.findViewById(R.id.setting_user_lv)).performItemClick(null, 1, 1);
		// Row 1 of the settings list opens the password screen.
		Activity modify = AppDriver.follow(setting);
		assertTrue(modify instanceof ModifyPasswordActivity);
		type(modify, R.id.modify_password_origin_password_et, "wrongold");
		type(modify, R.id.modify_password_new_password_et, "fresh123");
		// The confirmation differs from the new password, so the check fails on the client and no
		// request goes out.
		type(modify, R.id.modify_password_confirm_password_et, "fresh124");
		AppDriver.click(modify, R.id.modify_password_confirm_btn);
		assertEquals("两次输入密码不一致！", error(modify, R.id.modify_password_confirm_password_et));
		type(modify, R.id.modify_password_confirm_password_et, "fresh123");
		AppDriver.click(modify, R.id.modify_password_confirm_btn);
		// Once both new entries match, the request is sent; the wrong origin password is refused
		// by the server and shown on the origin field.
		assertTrue(AppDriver.waitFor(() -> "原密码错误".equals(error(modify, R.id.modify_password_origin_password_et))));
		// The refusal leaves the server's password unchanged.
		assertEquals("pass1234", user().get("password").getAsString());

		type(modify, R.id.modify_password_origin_password_et, "pass1234");
		AppDriver.click(modify, R.id.modify_password_confirm_btn);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修改密码成功！")));
		assertEquals("fresh123", user().get("password").getAsString());
		AppDriver.clickDialog("确定");
		// Dismissing the success dialog finishes the screen.
		assertTrue(modify.isFinishing());
	}

	@Test
	public void aNicknameInUseIsRefusedOnTheField() throws Exception {
		PersonalInformationActivity personal = openPersonalInformation();
		Activity nick = openRow(personal, R.id.personal_information_user_lv, 0);
		// An empty nickname is refused on the field before any request.
		type(nick, R.id.modify_nickname_et, "");
		AppDriver.click(nick, R.id.modify_nickname_confirm_btn);
		assertEquals("此项不能为空！", error(nick, R.id.modify_nickname_et));
		// A name another account holds, so this time the refusal comes back from the server.
		type(nick, R.id.modify_nickname_et, "baba_zoulu");
		AppDriver.click(nick, R.id.modify_nickname_confirm_btn);
		assertTrue(AppDriver.waitFor(() -> "该昵称已被使用".equals(error(nick, R.id.modify_nickname_et))));
		// A new account's name is "u" plus its phone, and it must still be that after the refusal.
		assertEquals("u" + phone, user().get("user_name").getAsString());
		AppDriver.click(nick, R.id.modify_nickname_back_btn);
		AppDriver.returnResult(nick, personal);
		assertEquals("u" + phone, rowValue(personal, R.id.personal_information_user_lv, 0));
	}

	// ---- helpers ----

	/** Signs a fresh user in and opens personal information from the settings screen, as the app does. */
	private PersonalInformationActivity openPersonalInformation() throws Exception {
		// A new phone per call keeps accounts apart in the shared store.
		phone = LoginJobTest.newPhone();
		LoginJobTest.addUser(phone, "pass1234");
		AppDriver.login(phone, "pass1234");
		// The user id is read from the locally stored user after login and used by user() to find
		// the server record.
		userId = User.deSerializationUser(User.getUserInfo()).getUserId();
		SettingActivity setting = AppDriver.launch(SettingActivity.class);
		((ListView) setting.findViewById(R.id.setting_user_lv)).performItemClick(null, 0, 0);
		// Row 0 of the settings list opens personal information.
		Activity personal = AppDriver.follow(setting);
		assertFalse(personal == null);
		return (PersonalInformationActivity) personal;
	}

	/**
	 * Clicks the row, passing the position also as the row id, and returns the screen that click
	 * started.
	 */
	private static Activity openRow(Activity activity, int listId, int position) throws Exception {
		((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
		return AppDriver.follow(activity);
	}

	/** The value the list row shows. */
	private static String rowValue(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// The row view is rebuilt from the adapter, so it reflects the adapter's current data
		// rather than what was last drawn.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.button_value_tv)).getText().toString();
	}

	private JsonObject user() {
		synchronized (store) {
			// A deep copy is returned so callers can read it after the lock is released while the
			// server goes on changing the original.
			return store.user(userId).deepCopy();
		}
	}
}
