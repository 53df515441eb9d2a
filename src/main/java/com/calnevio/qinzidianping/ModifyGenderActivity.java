/*
 * Lets the user pick male or female for a profile field passed in as a CustomButton, then sends
 * the choice to the account API. The field's name decides whether the request sets the user's
 * gender or the baby's gender. gender holds "0" or "1", updateGenderViews shows the check image
 * for it, and closeActivity returns the CustomButton to the caller.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnevio.qinzidianping.model.CustomButton;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class ModifyGenderActivity extends Activity {

	private RelativeLayout maleLayout = null;
	private RelativeLayout femaleLayout = null;
	
	private ImageView maleIv = null;
	private ImageView femaleIv = null;
	
	private Button backBtn = null;
	
	private Bundle extras = null;
	CustomButton customButton = null;
	/**
	 * "0" goes with the male layout and image, and "1" with the female ones.
	 */
	String gender = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_gender_view);
		initViews();
		maleLayout.setOnClickListener(new MaleGenderClickListener(this));
		femaleLayout.setOnClickListener(new FemaleGenderClickListener(this));
		backBtn.setOnClickListener(new GenderConfirmClickListener(this));
	}

	private void initViews() {
		extras = getIntent().getExtras();
		// The intent must carry a CustomButton under custom_button; missing extras or a null value
		// make this line or the next throw.
		customButton = (CustomButton) extras.getSerializable("custom_button");
		// Any value other than the literal 男, including an empty string, maps to "1".
		gender = customButton.getValue().equals("男") ? "0" : "1";
		
		maleLayout = (RelativeLayout) findViewById(R.id.modify_gender_male_layout);
		femaleLayout = (RelativeLayout) findViewById(R.id.modify_gender_female_layout);
		
		maleIv = (ImageView) findViewById(R.id.modify_gender_male_iv);
		femaleIv = (ImageView) findViewById(R.id.modify_gender_female_iv);
		
		backBtn = (Button) findViewById(R.id.modify_gender_back_btn);
		
		updateGenderViews();
	}

	final void updateGenderViews() {
		// Exactly one of the two check images is visible at a time.
		if(gender.equals("0")) {
			maleIv.setVisibility(View.VISIBLE);
			femaleIv.setVisibility(View.GONE);
		} else {
			maleIv.setVisibility(View.GONE);
			femaleIv.setVisibility(View.VISIBLE);
		}
	}

	final void saveGender(final String newGender) {
		StringBuffer sb = new StringBuffer(AppConstants.updateAccountUrl.concat("?"));
		// The name 宝宝性别 selects the baby_gender parameter, and every other name updates the user's
		// own gender.
		if(customButton.getName().equals("宝宝性别")) {
			sb.append("baby_gender=").append(newGender);
		} else {
			sb.append("gender=").append(newGender);
		}
				
		// The value travels in the query string of a PUT with no body params, and
		// GenderUpdateHandler receives newGender to act on the response.
		new ApiRequest(sb.toString(), null, 
				new GenderUpdateHandler(this, this, newGender), getApplication()).put();
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	final void closeActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller gets the CustomButton back under the key it was sent with, and with RESULT_OK
		// even if no save happened.
		bundle.putSerializable("custom_button", customButton);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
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

	
}
