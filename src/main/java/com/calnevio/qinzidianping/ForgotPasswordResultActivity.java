/*
 * Resets a forgotten password in two server calls: sendCode asks the server to send a verification
 * code for the account passed in the intent, and submit sends that code together with the new
 * password. The Validator is built with this activity as its listener, so once all annotated field
 * rules pass, onValidationSucceeded runs submit, and otherwise onValidationFailed marks the
 * failing field. Both calls go through ApiRequest, and VerifyCodeJsonHandler and
 * ResetPasswordJsonHandler handle the replies.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.staray.customedit.EditTextWithCustomError;
import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 找回密码界面：获取验证码并设置新密码
 * Started by ForgotPasswordJsonHandler with "isFindByPhone" and "account". A successful reset
 * (ResetPasswordJsonHandler) opens the login screen.
 */
public class ForgotPasswordResultActivity extends Activity implements Validator.ValidationListener {
	/** 验证码倒计时的间隔（毫秒） **/
	static final long COUNTDOWN_DELAY = 1000;

	private Button backButton = null;
	private Button confirmButton = null;
	private TextView resultText = null;
	/**
	 * Package-private, like several fields below, so the listener and handler classes created with
	 * this activity can reach them.
	 */
	Button sendCodeButton = null;
	/**
	 * The verification code field. The listeners name it confirmPasswordEdit; the layout has no
	 * second password field.
	 */
	@Required(order = 1, message = "此项不能为空！")
	EditTextWithCustomError confirmPasswordEdit = null;
	/**
	 * Rules run by their order values: confirmPasswordEdit's Required (1), then this Required (2),
	 * then the length rule (3), so an empty code field is reported before any password problem.
	 */
	@Required(order = 2, message = "此项不能为空！")
	@TextRule(order = 3, minLength = 6, maxLength = 16, message = "请输入6-16位密码！")
	EditTextWithCustomError passwordEdit = null;

	Validator validator = null;
	int countdown = 60;
	Message message = null;
	final Handler handler = new ForgotPasswordResultCountdownHandler(this);
	private final TextWatcher textWatcher = new ForgotPasswordResultTextWatcher(this);

	private boolean isFindByPhone = false;
	private String account = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_result_view);
		initViews();

		confirmPasswordEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
		sendCodeButton.setOnClickListener(new ForgotPasswordResultActionListener(this));
		confirmButton.setOnClickListener(new ForgotPasswordResultValidateListener(this));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {
		// A missing isFindByPhone extra falls back to false, so the label reads 账号. A missing
		// account extra leaves account null, and string concatenation then shows "账号：null".
		isFindByPhone = getIntent().getBooleanExtra(AppConstants.isFindByPhoneKey, false);
		account = getIntent().getStringExtra(AppConstants.accountKey);

		backButton = (Button) findViewById(R.id.forgot_password_result_back_btn);
		confirmButton = (Button) findViewById(R.id.forgot_password_result_confirm_btn);
		resultText = (TextView) findViewById(R.id.forgot_password_result_tv);
		sendCodeButton = (Button) findViewById(R.id.forgot_password_get_vertify_code_btn);
		confirmPasswordEdit = (EditTextWithCustomError) findViewById(R.id.forgot_password_vertify_code_et);
		passwordEdit = (EditTextWithCustomError) findViewById(R.id.forgot_password_new_password_et);

		resultText.setText((isFindByPhone ? "手机号：" : "账号：") + account);

		// The Validator reports its outcome to this activity through the two ValidationListener
		// methods below.
		validator = new Validator(this);
		validator.setValidationListener(this);
		message = new Message();
	}

	/**
	 * 获取验证码
	 */
	final void sendCode() {
		RequestParams params = new RequestParams();
		// The account goes out under the phone key whether the user is finding the password by
		// phone or by account name.
		params.put(AppConstants.phoneKey, account);
		params.put(AppConstants.purposeKey, AppConstants.forgotPasswordKey);
		params.put(AppConstants.appKey, AppConstants.qinziKey);
		ApiRequest request = new ApiRequest(AppConstants.verifyCodeUrl, params,
				new VerifyCodeJsonHandler(this, this), getApplication());
		request.get();
	}

	/**
	 * 重置密码
	 */
	final void submit() {
		RequestParams params = new RequestParams();
		params.put("type", AppConstants.forgotPasswordKey);
		params.put(AppConstants.accountKey, account);
		params.put(AppConstants.verifyCodeKey, confirmPasswordEdit.getText().toString());
		params.put(AppConstants.passwordKey, passwordEdit.getText().toString());
		// Only passwordEdit is read, so the same text is sent as both password and
		// confirm_password; for example "abc12345" goes out twice.
		params.put("confirm_password", passwordEdit.getText().toString());
		params.put(AppConstants.appKey, AppConstants.qinziKey);
		ApiRequest request = new ApiRequest(AppConstants.updatePasswordUrl, params,
				new ResetPasswordJsonHandler(this, this), getApplication());
		request.put();
	}

	@Override
	public void onValidationSucceeded() {
		submit();
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		// This local message hides the Message field. A password such as "abc" passes Required but
		// fails the 6-character minimum, so 请输入6-16位密码！ appears on passwordEdit, which also takes
		// the focus.
		String message = failedRule.getFailureMessage();
		if (failedView instanceof EditTextWithCustomError) {
			failedView.requestFocus();
			((EditTextWithCustomError) failedView).setError(message);
		} else {
			// A failing view that is not an EditTextWithCustomError cannot show an inline error,
			// so the message goes into a dialog instead.
			MessageDialog.show(this, null, message,
					new ForgotPasswordResultDialogOkListener(this), null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng statistics are paired across onResume and onPause for each screen, and Zhuge is
		// initialised on every resume.
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
