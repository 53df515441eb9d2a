/*
 * Robolectric tests for the sign-in flows: password login, SMS registration with profile
 * completion, forgotten password, and third-party login, all driven through `LoginActivity` and
 * the screens it starts. Each test checks both the UI (field errors, dialogs, toasts, result
 * codes) and the stub server's `Store` (accounts, last SMS codes, session count). The helpers read
 * the store under its monitor, build random 137 phone numbers, and add ready-made accounts. The
 * third-party test feeds the platform account through system properties and clears them in
 * `finally`.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import com.calnevio.qinzidianping.login.DatePickerActivity;
import com.calnevio.qinzidianping.login.ImproveInfoActivity;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, SMS register and completing the profile, forgotten password, and third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	private final Store store = AppDriver.server().store();

	@Test
	public void registersBySmsCodeAndCompletesTheProfile() throws Exception {
		// A random new number, so registration is not refused the way the already-registered
		// 13900000000 is below.
		String phone = newPhone();
		LoginActivity login = AppDriver.launch(LoginActivity.class);
		AppDriver.click(login, R.id.login_regist_tv);
		type(login, R.id.login_account_et, phone);
		AppDriver.click(login, R.id.login_send_verify_code_tv);
		// The SMS code appears in the store asynchronously, and `code` returns the last one sent
		// to the phone.
		assertTrue(AppDriver.waitFor(() -> code(phone) != null));
		type(login, R.id.login_verify_code_et, code(phone));
		type(login, R.id.login_password_et, "secret88");
		AppDriver.click(login, R.id.login_btn);

		Activity improve = AppDriver.follow(login);
		assertTrue(improve instanceof ImproveInfoActivity);
		// `substring(5)` drops the first five digits, for example "13712345678" gives "kid345678".
		String name = "kid" + phone.substring(5);
		type(improve, R.id.improve_info_user_name_et, name);
		AppDriver.click(improve, R.id.improve_info_baby_birth_tv);
		Activity picker = AppDriver.follow(improve);
		assertTrue(picker instanceof DatePickerActivity);
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2014, 2, 9);
		AppDriver.click(picker, R.id.date_picker_confirm_btn);
		// Hands the picker's result back to the profile screen, which fills the birth-date field
		// from it.
		AppDriver.returnResult(picker, improve);
		assertEquals("2014-03-09", ((TextView) improve.findViewById(R.id.improve_info_baby_birth_tv)).getText().toString());
		AppDriver.click(improve, R.id.improve_info_confirm_btn);
		assertTrue(AppDriver.waitFor(improve::isFinishing));

		JsonObject user = account(phone);
		assertEquals("secret88", user.get("password").getAsString());
		assertEquals(name, user.get("user_name").getAsString());
		assertEquals("2014-03-09", user.get("baby_birthdate").getAsString());
		assertEquals("3", user.get("baby_state").getAsString());
		// The locally saved user info must already carry the new name.
		assertEquals(name, User.deSerializationUser(User.getUserInfo()).getUserName());
		// Returning the profile screen's result makes the login screen finish with `RESULT_OK`.
		AppDriver.returnResult(improve, login);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void loginSucceedsOrShowsTheServersMessageAndBadInputIsRefusedFirst() {
		int sessions = sessions();
		// The `position` extra must come back unchanged in the login screen's result.
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent().putExtra("position", 3));
		type(login, R.id.login_account_et, "13800000000");
		type(login, R.id.login_password_et, "abc12");
		AppDriver.click(login, R.id.login_btn);
		// "abc12" has five characters and is refused locally with a field error, before any
		// request is sent.
		assertEquals("请输入6-16位密码！", error(login, R.id.login_password_et));
		type(login, R.id.login_password_et, "wrong99");
		AppDriver.click(login, R.id.login_btn);
		// The server's message is shown in a dialog; no user info is stored and no session is
		// created.
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("账号或密码错误")));
		assertNull(User.getUserInfo());
		assertEquals(sessions, sessions());

		AppDriver.clickDialog("确定");
		// The test relies on 123456 being the stub account's password for 13800000000; a
		// successful login adds exactly one session.
		type(login, R.id.login_password_et, "123456");
		AppDriver.click(login, R.id.login_btn);
		assertTrue(AppDriver.waitFor(login::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(3, shadowOf(login).getResultIntent().getIntExtra("position", -1));
		assertEquals("13800000000", User.deSerializationUser(User.getUserInfo()).getUserPhone());
		assertEquals(sessions + 1, sessions());
	}

	@Test
	public void registerRefusesABadPhoneLocallyAndAReusedPhoneByTheServer() {
		LoginActivity login = AppDriver.launch(LoginActivity.class);
		AppDriver.click(login, R.id.login_regist_tv);
		// A 7-digit number is refused by a toast, and the store must hold no code for it.
		type(login, R.id.login_account_et, "1380000");
		AppDriver.click(login, R.id.login_send_verify_code_tv);
		assertEquals("手机号号码输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(code("1380000"));

		// An already-registered number is refused by the server's dialog, and no code is issued.
		type(login, R.id.login_account_et, "13900000000");
		AppDriver.click(login, R.id.login_send_verify_code_tv);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("该手机号已注册")));
		assertNull(code("13900000000"));

		type(login, R.id.login_password_et, "secret88");
		AppDriver.click(login, R.id.login_btn);
		// With no verify code typed, the login button sets a field error instead of sending.
		assertEquals("验证码不能为空！", error(login, R.id.login_verify_code_et));
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
		String phone = newPhone();
		// Creates the account first, so the forgotten-password screen can find this phone.
		addUser(phone, "oldpass1");
		LoginActivity login = AppDriver.launch(LoginActivity.class);
		AppDriver.click(login, R.id.login_forgot_password);
		Activity forgot = AppDriver.follow(login);
		assertTrue(forgot instanceof ForgotPasswordActivity);
		AppDriver.click(forgot, R.id.forgot_password_confirm_btn);
		assertEquals("此项不能为空！", error(forgot, R.id.forgot_password_phone_email_et));
		// An unknown account shows the error text in place, without leaving the screen.
		type(forgot, R.id.forgot_password_phone_email_et, "13700000001x");
		AppDriver.click(forgot, R.id.forgot_password_confirm_btn);
		TextView error = (TextView) forgot.findViewById(R.id.forgot_password_error_tv);
		assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE && "账号不存在".equals(error.getText().toString())));
		type(forgot, R.id.forgot_password_phone_email_et, phone);
		AppDriver.click(forgot, R.id.forgot_password_confirm_btn);

		Activity result = AppDriver.follow(forgot);
		assertTrue(result instanceof ForgotPasswordResultActivity);
		assertTrue(AppDriver.texts(result).contains("手机号：" + phone));
		AppDriver.click(result, R.id.forgot_password_get_vertify_code_btn);
		Button send = (Button) result.findViewById(R.id.forgot_password_get_vertify_code_btn);
		// Each poll advances the main looper 300 ms, so the countdown can start; the button then
		// reads the 60-second label.
		assertTrue(AppDriver.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			return "重新发送（ 60 秒）".equals(send.getText().toString());
		}));
		assertNotNull(code(phone));
		assertFalse(send.isClickable());
		// After 61 more seconds the countdown is over, and the button shows its original label and
		// is clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(result.getString(R.string.get_vertify_code), send.getText().toString());
		assertTrue(send.isClickable());

		// Types whichever of 000000 and 111111 differs from the real code, so the server must
		// refuse it.
		type(result, R.id.forgot_password_vertify_code_et, "000000".equals(code(phone)) ? "111111" : "000000");
		// "new" has three characters and is refused locally, like the short login password.
		type(result, R.id.forgot_password_new_password_et, "new");
		AppDriver.click(result, R.id.forgot_password_result_confirm_btn);
		assertEquals("请输入6-16位密码！", error(result, R.id.forgot_password_new_password_et));
		type(result, R.id.forgot_password_new_password_et, "newpass2");
		AppDriver.click(result, R.id.forgot_password_result_confirm_btn);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("验证码错误")));
		AppDriver.clickDialog("确定");
		type(result, R.id.forgot_password_vertify_code_et, code(phone));
		AppDriver.click(result, R.id.forgot_password_result_confirm_btn);
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("密码修改成功！")));
		assertEquals("newpass2", account(phone).get("password").getAsString());
		AppDriver.clickDialog("确定");
		assertTrue(result.isFinishing());
		// Closing the success dialog finishes the screen and starts `LoginActivity`.
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(result).intent.getComponent().getClassName());
	}

	@Test
	public void thirdPartyLoginSignsInWithThePlatformAccountAndFailsWithoutOne() throws Exception {
		int[] buttons = { R.id.login_by_qq_btn, R.id.login_by_sina_btn, R.id.login_by_weixin_btn };
		String[] providers = { "tencent", "sina", "weixin" };
		try {
			// With no platform account set, the QQ button must fail with a toast and leave the
			// sessions and user info unchanged.
			System.clearProperty("social.account.uid");
			LoginActivity failed = AppDriver.launch(LoginActivity.class);
			int sessions = sessions();
			AppDriver.click(failed, R.id.login_by_qq_btn);
			assertEquals("授权错误，请稍后再试。", ShadowToast.getTextOfLatestToast());
			assertEquals(sessions, sessions());
			assertNull(User.getUserInfo());

			// Each button gets a fresh platform uid. `buttons[k]` and `providers[k]` are paired by
			// index, so the stored account must name the matching provider.
			for (int k = 0; k < buttons.length; k++) {
				String uid = "open" + newPhone();
				System.setProperty("social.account.uid", uid);
				System.setProperty("social.account.screen_name", "Social " + k);
				LoginActivity login = AppDriver.launch(LoginActivity.class);
				AppDriver.click(login, buttons[k]);
				Activity improve = AppDriver.follow(login);
				assertTrue(improve instanceof ImproveInfoActivity);
				JsonObject user = null;
				synchronized (store) {
					for (JsonObject u : store.users) {
						// Keeps the last stored user whose `oauth_open_id` equals the uid; `str`
						// returns "" for users without one.
						user = uid.equals(str(u, "oauth_open_id")) ? u : user;
					}
				}
				assertNotNull(user);
				assertEquals(providers[k], str(user, "oauth_provider"));
				assertEquals(user.get("user_id").getAsInt(), User.deSerializationUser(User.getUserInfo()).getUserId());
			}
		} finally {
			// Clears both properties so later tests start with no platform account.
			System.clearProperty("social.account.uid");
			System.clearProperty("social.account.screen_name");
		}
	}

	// ---- helpers ----

	static String newPhone() {
		// "137" plus eight zero-padded random digits, for example 42 gives "13700000042", always
		// 11 digits. The numbers are random, so repeats are possible.
		return "137" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** Puts a fresh account on the server, as a finished registration leaves it. */
	static void addUser(String phone, String password) {
		Store store = AppDriver.server().store();
		synchronized (store) {
			JsonObject u = new JsonObject();
			// The id is 50000 plus the current user count plus a random value below 40000. The
			// other fields are filled with fixed profile values and the seed's default address.
			u.addProperty("user_id", 50000 + store.users.size() + new Random().nextInt(40000));
			u.addProperty("user_name", "u" + phone);
			u.addProperty("password", password);
			u.addProperty("phone", phone);
			u.addProperty("gender", "0");
			u.addProperty("avatar", store.host + "/files/avatar_default.png");
			u.addProperty("baby_gender", "0");
			u.addProperty("baby_birthdate", "2012-06-01");
			u.addProperty("baby_state", "3");
			u.addProperty("address", store.seed.get("default_address").getAsString());
			u.add("rewards", new JsonArray());
			store.users.add(u);
		}
	}

	static String code(String phone) {
		Store store = AppDriver.server().store();
		synchronized (store) {
			// Returns the last code the store recorded for the phone; the tests expect null when
			// none was sent.
			return store.lastCode(phone);
		}
	}

	JsonObject account(String phone) {
		synchronized (store) {
			// `deepCopy` returns a separate object, so the assertions read a snapshot taken under
			// the lock, not the live stored account.
			return store.userByAccount(phone).deepCopy();
		}
	}

	static int sessions() {
		Store store = AppDriver.server().store();
		synchronized (store) {
			return store.sessions.size();
		}
	}

	static String str(JsonObject o, String key) {
		// Returns "" when the key is missing, instead of failing.
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	static String error(Activity activity, int id) {
		// `String.valueOf` turns a missing error into the text "null", so comparisons never see a
		// null.
		return String.valueOf(((EditText) activity.findViewById(id)).getError());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

}
