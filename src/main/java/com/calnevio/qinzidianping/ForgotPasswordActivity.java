/*
 * Asks for an account, meaning a phone number or e-mail address, and sends it to the
 * forgot-password endpoint. submit rejects an empty field with an inline error; otherwise it sends
 * a GET request carrying the account and the app key. The reply goes to ForgotPasswordJsonHandler,
 * while ForgotPasswordTextWatcher and ForgotPasswordClickListener get this activity and use its
 * package-private fields.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.staray.customedit.EditTextWithCustomError;

import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 找回密码界面：输入手机号或邮箱
 * On success ForgotPasswordJsonHandler opens ForgotPasswordResultActivity with the account.
 */
public class ForgotPasswordActivity extends Activity {
	private Button backButton = null;
	private Button confirmButton = null;
	EditTextWithCustomError accountEdit = null;
	TextView errorText = null;
	Bundle bundle = null;
	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_view);

		backButton = (Button) findViewById(R.id.forgot_password_back_btn);
		confirmButton = (Button) findViewById(R.id.forgot_password_confirm_btn);
		accountEdit = (EditTextWithCustomError) findViewById(R.id.forgot_password_phone_email_et);
		errorText = (TextView) findViewById(R.id.forgot_password_error_tv);

		bundle = new Bundle();
		// The intent to the result screen is built once here and kept in a field, rather than on
		// each submit.
		intent = new Intent(this, ForgotPasswordResultActivity.class);

		accountEdit.addTextChangedListener(new ForgotPasswordTextWatcher(this));
		confirmButton.setOnClickListener(new ForgotPasswordClickListener(this));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 提交账号（手机号或邮箱）
	 */
	final void submit() {
		String account = accountEdit.getText().toString();
		// Only an empty field is rejected; an account of spaces alone still passes and is sent.
		if (account.length() == 0) {
			accountEdit.requestFocus();
			accountEdit.setError("此项不能为空！");
			return;
		}
		RequestParams params = new RequestParams();
		params.put(AppConstants.accountKey, account);
		params.put(AppConstants.appKey, AppConstants.qinziKey);
		// The activity is passed twice, as the handler's owner and as its context, while the
		// request itself gets the application context.
		ApiRequest request = new ApiRequest(AppConstants.forgotPasswordUrl, params,
				new ForgotPasswordJsonHandler(this, this), getApplication());
		request.get();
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
