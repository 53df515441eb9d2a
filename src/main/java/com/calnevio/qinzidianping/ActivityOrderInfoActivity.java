/*
 * Order detail screen that takes an order id from the intent and requests that order from the
 * orders endpoint. bindOrder then fills the views from the returned JSON object. Numeric status
 * and payment codes are mapped to fixed labels, and tapping the title area hands the same object
 * to a listener.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import cn.staray.widget.MessageDialog;

import org.json.JSONObject;

public class ActivityOrderInfoActivity extends Activity {

	private Button backButton = null;

	private RelativeLayout titleLayout = null;
	private ImageView logoView = null;
	private TextView titleView = null;
	private TextView fromView = null;

	private TextView numView = null;
	private TextView statusView = null;
	private TextView moneyView = null;
	private TextView countView = null;
	private TextView paymentView = null;

	private TextView nameView = null;
	private TextView phoneView = null;

	private TextView tipView = null;
	private TextView refundView = null;

	/**
	 * Stays null when the intent has no id extra; loadOrder then sends no request, and the views
	 * keep their layout content.
	 */
	private String orderId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info_view);

		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("id")) {
			orderId = extras.getString("id");
		}

		// Views are looked up before the request starts and before the back listener is attached.
		initViews();
		loadOrder();

		backButton.setOnClickListener(new OrderInfoClickListener(this));
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.activity_order_info_back_btn);

		titleLayout = (RelativeLayout) findViewById(R.id.activity_order_info_title_layout);
		logoView = (ImageView) findViewById(R.id.activity_order_info_logo_iv);
		titleView = (TextView) findViewById(R.id.activity_order_info_title_tv);
		fromView = (TextView) findViewById(R.id.activity_order_info_from_tv);

		numView = (TextView) findViewById(R.id.activity_order_info_num_tv);
		statusView = (TextView) findViewById(R.id.activity_order_info_status_tv);
		moneyView = (TextView) findViewById(R.id.activity_order_info_money_tv);
		countView = (TextView) findViewById(R.id.activity_order_info_count_tv);
		paymentView = (TextView) findViewById(R.id.activity_order_info_payment_tv);

		nameView = (TextView) findViewById(R.id.activity_order_info_name_tv);
		phoneView = (TextView) findViewById(R.id.activity_order_info_phone_tv);

		tipView = (TextView) findViewById(R.id.activity_order_info_tip_tv);
		refundView = (TextView) findViewById(R.id.activity_order_info_refund_tv);
	}

	private void loadOrder() {
		if (orderId != null) {
			// The order is addressed by appending its id as a path segment to the orders URL, and
			// the request carries no parameters.
			String getUrl = AppConstants.ordersUrl + "/" + orderId;
			ApiRequest request = new ApiRequest(getUrl, null, new OrderInfoResponseHandler(this,
					this), getApplication());
			request.get();
		}
	}

	/**
	 * Takes the parsed order object and shows a dialog instead when it is null. optString returns
	 * a default string rather than null for a missing key, so every text field is still set when
	 * the server omits a value.
	 */
	final void bindOrder(JSONObject obj) {
		if (obj != null) {
			//logo
			ImageLoader.getInstance().displayImage(obj.optString("cover_image"), logoView, AppUtils.defaultImageOptions,
					new AppUtils.ImageLoadingListener());

			//title
			titleView.setText(obj.optString("title"));

			//订单编号
			numView.setText(obj.optString("serial_id"));

			//订单状态
			if (obj.optString("status") != null && obj.optString("status").equals("1")) {
				// Status codes 1 to 4 each map to a label; any other value leaves the status view
				// unchanged.
				statusView.setText("待使用");
			} else if (obj.optString("status") != null && obj.optString("status").equals("2")) {
				statusView.setText("已取消");
			} else if (obj.optString("status") != null && obj.optString("status").equals("3")) {
				statusView.setText("已使用");
			} else if (obj.optString("status") != null && obj.optString("status").equals("4")) {
				statusView.setText("已过期");
			}

			//订单总金额
			moneyView.setText(obj.optString("ticket_amount"));

			//门票张数
			countView.setText(obj.optString("ticket_count"));

			//支付状态
			if (obj.optString("pay_status") != null && obj.optString("pay_status").equals("0")) {
				// Payment codes 0 to 4 map to labels the same way, and an unknown code leaves the
				// payment view as it was.
				paymentView.setText("无需支付");
			} else if (obj.optString("pay_status") != null
					&& obj.optString("pay_status").equals("1")) {
				paymentView.setText("待支付");
			} else if (obj.optString("pay_status") != null
					&& obj.optString("pay_status").equals("2")) {
				paymentView.setText("已支付（全部）");
			} else if (obj.optString("pay_status") != null
					&& obj.optString("pay_status").equals("3")) {
				paymentView.setText("已支付（部分）");
			} else if (obj.optString("pay_status") != null
					&& obj.optString("pay_status").equals("4")) {
				paymentView.setText("已退款");
			}

			//预定人姓名
			nameView.setText(obj.optString("booking_name"));

			//预定人手机号
			phoneView.setText(obj.optString("booking_phone"));
			// The order's travel date label is placed before a fixed reminder about entering real
			// booking details.
			tipView.setText("出行日期：" + obj.optString("ticket_time_label")
					+ "\n" + "为保证取票、入园顺利，预定时请务必填写真实姓名、 手机号码等信息。");

			//退款电话
			refundView.setText("客服电话：" + AppConstants.servicePhone
					+ "\n此订单仅支持通过客服电话申请退款，具体退改 规则请查看门票详情说明。");

			//查看详情
			titleLayout.setOnClickListener(new OpenActivityInfoListener(this, obj));
		} else {
			// With no order object nothing is bound, and the user is told the order could not be
			// loaded.
			MessageDialog.show(this, "", "没有获取到订单信息！", new OrderInfoDialogFinishListener(this), null);
		}
	}

	/**
	 * The back key only finishes the screen; no result is set.
	 */
	@Override
	public void onBackPressed() {
		closePage();
	}

	final void closePage() {
		this.finish();
	}

	@Override
	public void onResume() {
		// Each resume is reported to the analytics SDKs and paired with the pause report in
		// onPause.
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
