/*
 * Changes the account password using three fields: current, new and confirmation. The Validator
 * checks annotations in order, first the three non-empty rules and then the three 6-16 length
 * rules. When they pass, onValidationSucceeded applies the match rules and only then calls
 * submitPasswordChange. Every failure ends in onValidationFailed, which marks the field, or opens
 * a dialog for other views.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.staray.customedit.EditTextWithCustomError;
import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.Validator.ValidationListener;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class ModifyPasswordActivity extends Activity implements ValidationListener {

	/**
	 * Orders 1-3 are the required checks and 4-6 the length checks, so an empty field reports its
	 * required message before any length message.
	 */
	@Required(order = 1, message = "此项不能为空！")
	@TextRule(order = 4, minLength = 6, maxLength = 16, message = "请输入6-16位密码！")
	EditTextWithCustomError originPasswordEt = null;

	@Required(order = 2, message = "此项不能为空！")
	@TextRule(order = 5, minLength = 6, maxLength = 16, message = "请输入6-16位密码！")
	EditTextWithCustomError newPasswordEt = null;

	@Required(order = 3, message = "此项不能为空！")
	@TextRule(order = 6, minLength = 6, maxLength = 16, message = "请输入6-16位密码！")
	EditTextWithCustomError confirmPasswordEt = null;

	private Button confirmBtn = null;
	private Button backBtn = null;

	Validator validator = null;
	private final TextWatcher textWatcher = new PasswordTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_view);
		initViews();
		originPasswordEt.addTextChangedListener(textWatcher);
		newPasswordEt.addTextChangedListener(textWatcher);
		confirmPasswordEt.addTextChangedListener(textWatcher);
		confirmBtn.setOnClickListener(new PasswordValidateClickListener(this));
		backBtn.setOnClickListener(new PasswordSubmitClickListener(this));
	}

	private void initViews() {
		originPasswordEt = (EditTextWithCustomError) findViewById(R.id.modify_password_origin_password_et);
		newPasswordEt = (EditTextWithCustomError) findViewById(R.id.modify_password_new_password_et);
		confirmPasswordEt = (EditTextWithCustomError) findViewById(R.id.modify_password_confirm_password_et);
		confirmBtn = (Button) findViewById(R.id.modify_password_confirm_btn);
		backBtn = (Button) findViewById(R.id.modify_password_back_btn);

		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@Override
	public void onValidationSucceeded() {
		// Confirmation is compared with the new password first. For example, new abcdef with
		// confirm abcdeg fails here on confirmPasswordEt, and the comparison with the current
		// password is never reached.
		if (!confirmPasswordEt.getText().toString()
				.equals(newPasswordEt.getText().toString())) {
			PasswordOriginRule rule = new PasswordOriginRule(this, "两次输入密码不一致！");
			onValidationFailed(confirmPasswordEt, rule);
		} else if (newPasswordEt.getText().toString()
				.equals(originPasswordEt.getText().toString())) {
			// A new password equal to the current one is rejected on newPasswordEt, even though
			// both already passed the length rules.
			PasswordNewRule rule = new PasswordNewRule(this, "新密码和原密码一致！");
			onValidationFailed(newPasswordEt, rule);
		} else {
			submitPasswordChange();
		}
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();
		if (failedView instanceof EditTextWithCustomError) {
			failedView.requestFocus();
			((EditTextWithCustomError) failedView).setError(message);
		} else {
			// Only failures on views that are not EditTextWithCustomError reach this branch; the
			// dialog's OK button goes to PasswordDialogOkListener.
			MessageDialog.show(this, null, message,
					new PasswordDialogOkListener(this), null);
		}
	}

	private void submitPasswordChange() {
		// Each password is encoded with Uri.encode so that characters such as & or spaces stay
		// inside their own parameter. All three go in the query string of a PUT with no body
		// params.
		String url = AppConstants.updatePasswordUrl.concat("?type=")
				.concat("update").concat("&old_password=")
				.concat(Uri.encode(originPasswordEt.getText().toString()))
				.concat("&password=")
				.concat(Uri.encode(newPasswordEt.getText().toString()))
				.concat("&confirm_password=")
				.concat(Uri.encode(confirmPasswordEt.getText().toString()));

		new ApiRequest(url, null, new PasswordUpdateHandler(this, this),
				getApplication()).put();
	}

	enum PasswordField {
		origin_password, new_password, confirm_password;
		/**
		 * The check is a linear match on the constant names and is case-sensitive. It returns
		 * false for null or for any string other than origin_password, new_password or
		 * confirm_password.
		 */
		public static boolean isFieldName(String fieldName) {
			boolean bool = false;
			PasswordField[] plans = PasswordField.values();
			for (PasswordField plan : plans) {
				if (plan.name().equals(fieldName)) {
					bool = true;
					break;
				}
			}

			return bool;
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	final void closeActivity() {
		// The activity just finishes without setting a result, unlike the nickname and gender
		// screens.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
}
