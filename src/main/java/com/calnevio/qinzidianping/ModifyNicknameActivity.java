/*
 * Edits the user's nickname and sends it to the account API. A Saripaar Validator checks that the
 * annotated field is not empty and calls back onValidationSucceeded or onValidationFailed. On
 * success, a special-character check runs before submitNickname issues a PUT. closeActivity
 * returns the CustomButton from the intent to the caller.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.staray.customedit.EditTextWithCustomError;

import com.calnevio.qinzidianping.model.CustomButton;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.InputChecker;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.Validator.ValidationListener;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class ModifyNicknameActivity extends Activity implements ValidationListener {

	private Button backBtn = null;
	private Button confirmBtn = null;
	
	/**
	 * The Validator reads this field through its annotation, so initViews must assign the view
	 * before any validation runs.
	 */
	@Required(order = 1, message = "此项不能为空！")
	EditTextWithCustomError nicknameEt = null;
	
	private Bundle extras = null;
	CustomButton customButton = null;
	
	Validator validator = null;
	
	/**
	 * A single watcher instance, built with this activity, is attached to the nickname field in
	 * initViews.
	 */
	private final TextWatcher textWatcher = new NicknameTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_nickname_view);
		initViews();
		
		confirmBtn.setOnClickListener(new NicknameValidateClickListener(this));
		backBtn.setOnClickListener(new NicknameSubmitClickListener(this));
	}

	private void initViews() {
		validator = new Validator(this);
        // Validation results come back to this activity's two ValidationListener methods.
        validator.setValidationListener(this);
        
		extras = getIntent().getExtras();
		customButton = (CustomButton) extras.getSerializable("custom_button");
				
		backBtn = (Button) findViewById(R.id.modify_nickname_back_btn);
		confirmBtn = (Button) findViewById(R.id.modify_nickname_confirm_btn);
		nicknameEt = (EditTextWithCustomError) findViewById(R.id.modify_nickname_et);
		nicknameEt.addTextChangedListener(textWatcher);

	}

	@Override
	public void onValidationSucceeded() {		
		// A nickname with special characters goes through the same onValidationFailed path as
		// annotation failures, so both show as an inline error on the field.
		if(InputChecker.containsSpecialChars(nicknameEt.getText().toString())) {
			NicknameMarsRule rule = new NicknameMarsRule(this, "昵称中不能包含特殊字符！");
			onValidationFailed(nicknameEt, rule);
		} else {
			submitNickname();
		}
	}
    
	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

        if (failedView instanceof EditTextWithCustomError) {
        	// Focus moves to the failing field before its error is set; views of other types get
        	// no message.
        	failedView.requestFocus();
            ((EditTextWithCustomError) failedView).setError(message);
        }
	}
	
	private void submitNickname() {
		RequestParams params = new RequestParams();
		// The nickname is sent twice: in RequestParams and, encoded with Uri.encode, in the query
		// string of the PUT.
		params.put("user_name", nicknameEt.getText().toString());
		String url = AppConstants.updateAccountUrl.concat("?user_name=")
				.concat(Uri.encode(nicknameEt.getText().toString()));
		new ApiRequest(url, params, new NicknameUpdateHandler(this, this), getApplication()).put();
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	final void closeActivity() {
		Intent intent = new Intent();
		// The bundle the activity was started with is reused, so any other extras the caller sent
		// come back with the result.
		extras.putSerializable("custom_button", customButton);
		intent.putExtras(extras);
		setResult(Activity.RESULT_OK, intent);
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
