// Stand-in for the payment SDK's entry activity (Ping++/WeChat pay, not served by any registry),
// which PaymentChargeResponseHandler starts by name. It is the billing stand-in: it takes no
// payment and always answers unpaid, with RESULT_OK and pay_result "cancel".
package com.calnevio.qinzizuji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", "cancel");
		setResult(RESULT_OK, result);
		finish();
	}
}
