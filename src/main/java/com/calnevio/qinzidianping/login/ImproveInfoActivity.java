/*
 * Collects a new user name and a baby birth date and sends them through ApiRequest to the
 * account-update URL. initViews fills the name from the stored serialized User and defaults the
 * birth date to today; the birth text's click listener leads to a date result that
 * onActivityResult writes back into that text. submit reads both fields and sends the user name
 * only when it differs from the stored one.
 */
package com.calnevio.qinzidianping.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImproveInfoActivity extends Activity {
	private Button backButton = null;		// “返回”按钮
	private EditText nameEdit = null;		// “用户名”编辑框
	private TextView nameText = null;		// “用户名”提示文字
	private TextView birthText = null;	//出生日期
	private Button confirmButton = null;	// “提交”按钮
	User user = null;
	Bundle extras = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.improve_info_view);
		
		initViews();
		
		birthText.setOnClickListener(new DatePickerClickListener(this));
		confirmButton.setOnClickListener(new ImproveInfoActionListener(this));
		backButton.setOnClickListener(new ImproveInfoSecondActionListener(this));
	}
	
	private void initViews() {
		extras = getIntent().getExtras();
		backButton = (Button) findViewById(R.id.improve_info_back_btn);
		nameEdit = (EditText) findViewById(R.id.improve_info_user_name_et);
		nameText = (TextView) findViewById(R.id.improve_info_name_tv);
		birthText=(TextView) findViewById(R.id.improve_info_baby_birth_tv);
		confirmButton = (Button) findViewById(R.id.improve_info_confirm_btn);
		// Without stored user info the name hint and edit box keep their layout text.
		if (null != User.getUserInfo()) {
			user = User.deSerializationUser(User.getUserInfo());
			nameText.setText("系统为您分配了用户名：" + user.getUserName() + ",请更改为您自己喜欢的用户名 (用户名唯一至少4个字符)。");
			nameEdit.setText(user.getUserName());
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Today is formatted as yyyy-MM-dd, the same shape onActivityResult later writes into the
		// birth text.
		String birth = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		birthText.setText(birth);

	}
	
	public void submit() {
		RequestParams params = new RequestParams();
		
		// 用户名未改动时不提交
		if (User.getUserInfo() != null) {
			// Reloaded from storage so the comparison uses the current stored name; when nothing
			// is stored no user_name is sent at all.
			user = User.deSerializationUser(User.getUserInfo());
			if(!user.getUserName().equals(nameEdit.getText().toString())) {
				params.put("user_name", nameEdit.getText().toString());
			}
		}
		// The birth date is sent as the shown text, whether default or picked, and baby_state is
		// always "3".
		params.put("date", birthText.getText().toString());
		params.put("baby_state", "3");
		params.put(AppConstants.appKey, AppConstants.qinziKey);
		
		new ApiRequest(AppConstants.updateAccountUrl, params, new ImproveInfoResponseHandler(this, this), getApplication()).put();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String[] birthInfo = null;
			switch (requestCode) {
			// Only request code 65542 is handled; its "date" extra, the key DatePickerActivity
			// fills with seconds, goes through DateUtil.formatTimestampIfNumeric and only the part
			// before the first space is kept.
			case 65542:
				birthInfo = DateUtil.formatTimestampIfNumeric(data.getExtras().getString("date")).split(" ");
				birthText.setText(birthInfo[0]);
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		cancel();
	}
	
	public void cancel() {
		this.setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// ZhugeSDK is initialised on every resume with the application context.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
