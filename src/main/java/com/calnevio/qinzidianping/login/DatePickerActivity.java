/*
 * Lets the user pick a past date and returns it to the caller: confirm puts the date in seconds
 * under the "date" extra with RESULT_OK, while the back button or system back key return
 * RESULT_CANCELED with no data. Views are bound in initViews before onCreate attaches the click
 * handlers, and analytics sessions follow onResume and onPause.
 */
package com.calnevio.qinzidianping.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerActivity extends Activity implements View.OnClickListener {
	private Button confirmButton = null;
	private Button backButton = null;
	private DatePicker datePicker = null;
	private Intent resultIntent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_picker_view);
		
		initViews();
		
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@SuppressLint("NewApi")
	private void initViews() {
		confirmButton = (Button) findViewById(R.id.date_picker_confirm_btn);
		backButton = (Button) findViewById(R.id.date_picker_back_btn);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		// Caps the picker one second before now, so today is the latest day offered and future
		// dates cannot be chosen.
		datePicker.setMaxDate(System.currentTimeMillis() - 1000);
		resultIntent = new Intent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_picker_confirm_btn:
			fillResultDate();
			this.setResult(Activity.RESULT_OK, resultIntent);
			finish();
			break;

		case R.id.date_picker_back_btn:
			cancel();
			break;

		default:
			break;
		}
	}
	
	private void fillResultDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// DatePicker months are zero-based like Calendar's, so they pass straight through; hour,
		// minute and second keep the current time of day from getInstance, so picking today yields
		// roughly now divided by 1000, not midnight.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		Bundle data = new Bundle();
		// 以秒为单位返回所选日期
		data.putString("date", String.valueOf(calendar.getTimeInMillis()/1000));
		resultIntent.putExtras(data);
	}

	@Override
	public void onBackPressed() {
		cancel();
	}
	
	private void cancel() {
		this.setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
