/*
 * Lets the user pick a payment channel for an ActivityOrder passed in the extras under
 * "activities", and shows the order's amount and title. Tapping a channel row posts a charge
 * request with the order id, channel code and amount to chargesUrl. A response handler that
 * receives this activity handles the reply. A payment result returned with request code
 * REQUEST_PAY is turned into a localized message and shown in a dialog.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevio.qinzidianping.model.ActivityOrder;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cn.staray.widget.MessageDialog;

public class PaymentMethodActivity extends Activity implements View.OnClickListener {

    /**
     * onActivityResult handles payment results only for this request code.
     */
    private static final int REQUEST_PAY = 1;

    /**
     * These codes are sent as the "channel" parameter of the charge request.
     */
    private static final String CHANNEL_WECHAT="wx";
    private static final String CHANNEL_ALIPAY="alipay";
    private static final String CHANNEL_UNIONPAY="upmp";

    LinearLayout wxLayout = null;
    LinearLayout cardLayout = null;
    LinearLayout alipayLayout = null;
    private TextView amountText = null;
    private TextView titleText = null;
    private Button backButton = null;

    private ActivityOrder order = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_method_view);

        initViews();

        backButton.setOnClickListener(new PaymentMethodClickListener(PaymentMethodActivity.this));
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        wxLayout = (LinearLayout) findViewById(R.id.wx_payment_layout);
        cardLayout = (LinearLayout) findViewById(R.id.card_payment_layout);
        alipayLayout = (LinearLayout) findViewById(R.id.alipay_payment_layout);

        wxLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);

        amountText = (TextView) findViewById(R.id.payment_method_amount_tv);
        titleText = (TextView) findViewById(R.id.payment_method_title_tv);
        backButton = (Button) findViewById(R.id.payment_method_back_btn);

        // If the extras or the order are missing, order stays null and the amount and title texts
        // keep their layout values.
        if (bundle != null) {
            order = (ActivityOrder) bundle.get("activities");
            if (order != null) {
                // For a ticket amount of 50, for example, the text reads "请支付50元".
                amountText.setText("请支付" + order.getTicketAmount() + "元");
                titleText.setText(order.getTitle());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A click from any view other than the three rows leaves the channel empty, and pay is
        // still called.
        String channel = "";
        switch (view.getId()) {
            case R.id.wx_payment_layout:
                channel = CHANNEL_WECHAT;

                break;

            case R.id.card_payment_layout:
                channel = CHANNEL_UNIONPAY;
                break;

            case R.id.alipay_payment_layout:
                channel = CHANNEL_ALIPAY;
                break;
            default:
                break;
        }

        pay(channel);
    }

    private void pay(String channel) {
        RequestParams params = new RequestParams();
        // With no order, the charge request is posted with no parameters at all.
        if (order != null) {
            params.put("order_id", order.getId());
            params.put("channel", channel);
            params.put("amount", order.getTicketAmount());
        }

        ApiRequest request = new ApiRequest(AppConstants.chargesUrl, params,
                new PaymentChargeResponseHandler(PaymentMethodActivity.this),
                getApplication());
        request.post();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three rows get the click listener again on every result, whatever the request code.
        wxLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);

        // process the payment result
        if(requestCode == REQUEST_PAY){
            if(resultCode == RESULT_OK){
                data.getExtras().keySet();
                // result would be "success", "cancel", "fail" or "invalid"
                String result = data.getExtras().getString("pay_result");

                // Each of the four known results is replaced by a fixed message, and "fail" also
                // appends the "error_msg" extra. Any other value is shown unchanged.
                if(result.equals("success")){
                    result="订单成功！";
                }else if(result.equals("cancel")){
                    result="订单取消！";
                }else if(result.equals("fail")){
                    result="订单失败！\n" + data.getExtras().getString("error_msg");
                }else if(result.equals("invalid")){
                    result="缺少支付控件，请检查正确安装支付控件后再支付！";
                }
                // The dialog's OK listener receives this activity.
                MessageDialog.show(this, "", result, new PaymentSuccessDialogOkListener(this), null);
            }
        }

        // super is called for every result, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        exit();
    }

    final void exit() {
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's resume call pairs with the pause call in onPause.
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.zhuge.analysis.stat.ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
