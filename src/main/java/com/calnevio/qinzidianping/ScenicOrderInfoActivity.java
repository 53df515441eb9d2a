/*
 * Shows one ticket order fetched by id. onCreate reads the "id" extra, binds the views, then calls
 * loadOrder, which requests the order and hands the result to ScenicOrderInfoResponseHandler.
 * showOrderInfo fills the views from the order JSON, or shows an error dialog when given null.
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

import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

public class ScenicOrderInfoActivity extends Activity {
	private Button backBtn;
	private ImageView logoIv;
	private TextView titleTv;
	private TextView fromTv;
	private TextView numTv;
	private TextView statusTv;
	private TextView moneyTv;
	private TextView countTv;
	private TextView paymentTv;
	private TextView nameTv;
	private TextView phoneTv;
	private TextView tipTv;
	private TextView refundTv;

	/**
	 * Stays null when the intent has no "id" extra; in that case nothing is requested and the page
	 * stays blank.
	 */
	private String orderId = null;
	private RelativeLayout titleLayout = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_order_info_view);
        
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("id")) {
			this.orderId = bundle.getString("id");
		}

        // Views are bound before the request is sent, so the fields exist by the time
        // showOrderInfo writes into them.
        this.initViews();
        this.loadOrder();
        
		this.backBtn.setOnClickListener(new ScenicOrderInfoClickListener(this));
    }
    
    private void initViews() {
    	this.backBtn = (Button)this.findViewById(R.id.scenic_order_back_btn);

    	this.titleLayout = (RelativeLayout)this.findViewById(R.id.scenic_order_title_layout);
    	this.logoIv = (ImageView)this.findViewById(R.id.scenic_order_logo_iv);
    	this.titleTv = (TextView)this.findViewById(R.id.scenic_order_title_tv);
    	this.fromTv = (TextView)this.findViewById(R.id.scenic_order_from_tv);
    	this.numTv = (TextView)this.findViewById(R.id.scenic_order_num_tv);
    	this.statusTv = (TextView)this.findViewById(R.id.scenic_order_status_tv);
    	this.moneyTv = (TextView)this.findViewById(R.id.scenic_order_money_tv);
    	this.countTv = (TextView)this.findViewById(R.id.scenic_order_count_tv);
    	this.paymentTv = (TextView)this.findViewById(R.id.scenic_order_payment_tv);
    	this.nameTv = (TextView)this.findViewById(R.id.scenic_order_name_tv);
    	this.phoneTv = (TextView)this.findViewById(R.id.scenic_order_phone_tv);
    	this.tipTv = (TextView)this.findViewById(R.id.scenic_order_tip_tv);
    	this.refundTv = (TextView)this.findViewById(R.id.scenic_order_refund_tv);
    }
    
	private void loadOrder() {
		if (this.orderId != null) {
			// The detail path is the orders URL plus the id; for example, id "42" gives ordersUrl
			// + "/42". No query parameters are sent.
			String url = AppConstants.ordersUrl + "/" + this.orderId;
			ApiRequest apiRequest = new ApiRequest(url, null, new ScenicOrderInfoResponseHandler(this, this), 
				this.getApplication());
			apiRequest.get();
		}
	}
	
	/**
	 * Fills every field from the order object. optString yields an empty string for a missing key,
	 * so an absent field shows blank.
	 */
	final void showOrderInfo(JSONObject order) {
		if (order != null) {
			ImageLoader.getInstance()
				.displayImage(order.optString("cover_image"), this.logoIv, AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
			this.titleTv.setText(order.optString("title"));
			this.numTv.setText(order.optString("serial_id"));
			// Status codes "1" to "4" map to four labels. Any other value, including an empty one,
			// leaves the status text as it was.
			if (order.optString("status") != null && order.optString("status").equals("1")) {
				this.statusTv.setText("待使用");
			} else if (order.optString("status") != null && order.optString("status").equals("2")) {
				this.statusTv.setText("已取消");
			} else if (order.optString("status") != null && order.optString("status").equals("3")) {
				this.statusTv.setText("已使用");
			} else if (order.optString("status") != null && order.optString("status").equals("4")) {
				this.statusTv.setText("已过期");
			}
			this.moneyTv.setText(order.optString("ticket_price"));
			this.countTv.setText(order.optString("ticket_count"));
			// Pay status codes "0" to "4" map to five labels in the same way; an unknown code sets
			// nothing.
			if (order.optString("pay_status") != null && order.optString("pay_status").equals("0")) {
				this.paymentTv.setText("无需支付");
			} else if (order.optString("pay_status") != null && order.optString("pay_status").equals("1")) {
				this.paymentTv.setText("待支付");
			} else if (order.optString("pay_status") != null && order.optString("pay_status").equals("2")) {
				this.paymentTv.setText("已支付（全部）");
			} else if (order.optString("pay_status") != null && order.optString("pay_status").equals("3")) {
				this.paymentTv.setText("已支付（部分）");
			} else if (order.optString("pay_status") != null && order.optString("pay_status").equals("4")) {
				this.paymentTv.setText("已退款");
			}
			this.nameTv.setText(order.optString("booking_name"));
			this.phoneTv.setText(order.optString("booking_phone"));
			// The tip joins the order's travel-date label with fixed guidance text; the refund
			// line below uses the service phone from AppConstants.
			this.tipTv.setText("出行日期：" + order.optString("ticket_time_label") + "\n为保证取票、入园顺利，预定时请务必填写真实姓名、"
					+ " 手机号码等信息。");
			this.refundTv.setText("客服电话：" + AppConstants.servicePhone + "\n此订单仅支持通过客服电话申请退款，具体退改"
					+ " 规则请查看门票详情说明。");
			
			// The title row's click listener receives the whole order JSON.
			this.titleLayout.setOnClickListener(new ScenicOrderSubjectClickListener(this, order));
		} else {
			// A null order shows a message dialog, with ScenicOrderInfoDialogListener handling the
			// dialog.
			MessageDialog.show(this, "", "没有获取到订单信息！", 
				new ScenicOrderInfoDialogListener(this), null);
		}
	}
	
	@Override
	public void onBackPressed() {
		this.closePage();
	}
	
	/**
	 * Package-visible so other classes in this package can finish the page the same way the back
	 * key does.
	 */
	final void closePage() {
		this.finish();
	}
    
    /**
     * Umeng session tracking is paired across onResume and onPause; Zhuge is initialised on every
     * resume.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	ZhugeSDK.getInstance().init(this.getApplicationContext());
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
}
