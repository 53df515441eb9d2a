/*
 * Lets the user bind a phone number to the account, or replace the one already bound. initViews
 * reads the stored user. If a phone exists, it shows that number and relabels the bind button.
 * requestVerifyCode checks the number locally, then GETs a code with purpose "binding". The
 * Saripaar Validator checks the annotated fields. On success it sends a PUT to updatePhoneUrl with
 * the phone and code in the query string, and on failure it marks the offending field. Leaving
 * through the back key always returns RESULT_OK.
 */
package com.calnevio.qinzidianping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.staray.customedit.EditTextWithCustomError;
import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class BindingPhoneActivity extends Activity implements Validator.ValidationListener {
	static int requestCode = 1000;
	private LinearLayout bindingLayout = null;
	TextView currentPhoneText = null;
	/**
	 * Rules run in ascending order, so an empty field reports the Required message before the
	 * length check. A 10-digit entry such as "1380013800" fails the exact 11-character TextRule.
	 */
	@Required(order = 1, message = "此项不能为空！")
	@TextRule(order = 3, minLength = 11, maxLength = 11, message = "请输入11位手机号码！")
	EditTextWithCustomError phoneEdit = null;
	Button getCodeButton = null;
	/**
	 * The code field only has to be non-empty; its length is left to the server.
	 */
	@Required(order = 1, message = "此项不能为空！")
	EditTextWithCustomError verifyCodeEdit = null;

	private Button bindButton = null;
	private TextView exampleText = null;
	private Button backButton = null;
	Validator validator = null;
	int countdown = 60;
	Message message = null;
	final Handler handler = new CountdownHandler(this);
	/**
	 * One watcher instance is attached to both edit fields.
	 */
	private final TextWatcher textWatcher = new PhoneTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_phone_view);

		this.initViews();
		phoneEdit.addTextChangedListener(textWatcher);
		verifyCodeEdit.addTextChangedListener(textWatcher);

		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		// Bind event listeners
		bindButton.setOnClickListener(new ValidateClickListener(this));
		backButton.setOnClickListener(new SubmitClickListener(this));
	}

	@SuppressLint("NewApi")
	private void initViews() {
		// The returned user is dereferenced without a check, so a stored user must exist before
		// this screen opens.
		User user = User.deSerializationUser(User.getUserInfo());
		validator = new Validator(this);
		validator.setValidationListener(this);
		bindingLayout = (LinearLayout) findViewById(R.id.had_binding_layout);
		currentPhoneText = (TextView) findViewById(R.id.binding_phone_current_phone_tv);
		bindButton = (Button) findViewById(R.id.binding_phone_btn);
		exampleText = (TextView) findViewById(R.id.binding_phone_for_example);
		// A non-empty stored phone switches the screen to "change number" mode and hides the
		// example text.
		if ((user.getUserPhone() != null) && !user.getUserPhone().isEmpty()) {
			bindingLayout.setVisibility(View.VISIBLE);
			currentPhoneText.setText(user.getUserPhone());
			bindButton.setText("更换手机号码");
			exampleText.setVisibility(View.GONE);
		} else {
			bindingLayout.setVisibility(View.GONE);
			exampleText.setVisibility(View.VISIBLE);
		}
		phoneEdit = (EditTextWithCustomError) findViewById(R.id.binding_phone_et);
		getCodeButton = (Button) findViewById(R.id.binding_phone_get_vertify_code_btn);
		verifyCodeEdit = (EditTextWithCustomError) findViewById(R.id.binding_phone_verify_code_et);
		backButton = (Button) findViewById(R.id.binding_phone_back_btn);
		message = new Message();
	}

	final void requestVerifyCode() {
		// Format is checked locally first, so a bad number never reaches the server and only shows
		// a dialog.
		if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			MessageDialog.show(this, null, "手机号号码输入有误，请重新输入", new VerifyDialogListener(this), null);
		} else {
			RequestParams params = new RequestParams();
			params.put("phone", phoneEdit.getText().toString());
			params.put("purpose", "binding");
			// The app key is sent with the phone and purpose to identify the calling app.
			params.put(AppConstants.appKey, AppConstants.qinziKey);
			ApiRequest request = new ApiRequest(AppConstants.verifyCodeUrl, params, new GetCodeResponseHandler(this, this), this.getApplication());
			request.get();
		}
	}

	@Override
	public void onValidationSucceeded() {
		// Values go in the query string with a null params object, so Uri.encode escapes them:
		// "+86 138" becomes "%2B86%20138".
		String url = AppConstants.updatePhoneUrl + "?phone=" + Uri.encode(phoneEdit.getText().toString()) + "&verify_code=" + Uri.encode(verifyCodeEdit.getText().toString());
		ApiRequest request = new ApiRequest(url, null, new BindPhoneResponseHandler(this, this), this.getApplication());
		request.put();
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		// This local message shadows the Message field of the same name.
		String message = failedRule.getFailureMessage();

		// Only custom edit fields get focus and an inline error; a failure on any other view type
		// is ignored.
		if (failedView instanceof EditTextWithCustomError) {
			failedView.requestFocus();
			((EditTextWithCustomError) failedView).setError(message);
		}
	}

	@Override
	public void onBackPressed() {
		closeWithResult();
	}

	final void closeWithResult() {
		// Always RESULT_OK, whether or not a number was bound.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	enum BindingField {
		phone, vertify_code;

		/**
		 * Exact, case-sensitive match against the constant names: "phone" returns true, "Phone"
		 * returns false.
		 */
		public static boolean isValidName(String name) {
			boolean ret = false;
			for (BindingField field : BindingField.values()) {
				if (field.name().equals(name)) {
					ret = true;
					break;
				}
			}
			return ret;
		}
	}
}
