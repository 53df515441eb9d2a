/*
 * Order screen for one activity. It takes an ActivityData extra, fills the header and contact
 * fields, then requests the ticket policies for that activity. Time and price choices become two
 * rows of buttons, and a policy's tag group ties one time id to one price id, so choosing a time
 * enables only the prices paired with it. Once both are chosen, updatePrice finds the matching
 * policy and sets the total, stock, per-user cap and remarks rule. submitOrder validates the form,
 * sends the user to login if needed, and posts the order.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevio.library.FlowLayout;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.ActivityData;
import com.calnevio.qinzidianping.model.Policy;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.DistrictQuery;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import cn.staray.widget.MessageDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityOrderActivity extends Activity {

	/**
	 * Set only from the intent extra; initViews and loadPolicies run only after it is known to be
	 * non-null, since both read it.
	 */
	private ActivityData activityData = null;

	private FlowLayout timeLayout = null;
	/**
	 * Time choices; selectedTimeIndex points into this list, and timeButtons holds one button per
	 * entry in the same order.
	 */
	List<OptionItem> timeOptions = null;
	int selectedTimeIndex = 0;
	List<Button> timeButtons = null;

	private FlowLayout priceLayout = null;
	/**
	 * Price choices, paired by index with priceButtons; a price id is matched against the second
	 * field of a policy tag group.
	 */
	List<OptionItem> priceOptions = null;
	int selectedPriceIndex = 0;
	List<Button> priceButtons = null;
	/**
	 * Ticket policies for this activity, each linking a time id and a price id through its tag
	 * group string.
	 */
	List<Policy> policies = null;

	private TextView plusView = null;
	private TextView reduceView = null;
	TextView numView = null;
	int ticketCount = 1;

	private TextView priceView = null;
	private double totalPrice = 0;

	boolean timeSelected = false;
	boolean productSelected = false;

	private TextView surplusView = null;

	/**
	 * Set from the matching policy in updatePrice; when true, an empty remarks field blocks
	 * submission.
	 */
	private boolean requireRemarks = false;

	private TextView titleView = null;
	private TextView limitView;

	private TextView addressView = null;
	private EditText nameEdit = null;
	private EditText phoneEdit = null;

	private TextView remarksTitleView;
	private TextView remarksContentView;

	private Button submitButton = null;
	/**
	 * Id of the policy last matched in updatePrice; it is sent as policy_id with the order.
	 */
	private int policyId = 0;

	private Button backButton = null;

	/**
	 * Upper bound for the ticket count, recomputed from stock and the per-user limit each time a
	 * policy matches.
	 */
	int maxTicketCount = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_view);

		// A missing extra or a null value shows a dialog instead of the form, and no click
		// listeners are attached in either case.
		Bundle extras = getIntent().getExtras();
		if (extras == null || !extras.containsKey("activities")) {
			MessageDialog.show(this, "", "没有接到票据信息，请稍后再试！", new OrderNoActivityExtraDialogOkListener(this), null);
		} else {
			activityData = (ActivityData) extras.get("activities");
			if (activityData == null) {
				MessageDialog.show(this, "", "没有接到票据信息，请稍后再试！", new OrderNullActivityDialogOkListener(this), null);
			} else {
				// Views must exist before the policy request starts and before listeners are
				// attached to plusView, reduceView and the two buttons.
				initViews();
				loadPolicies();

				plusView.setOnClickListener(new IncreaseTicketCountListener(this));
				reduceView.setOnClickListener(new DecreaseTicketCountListener(this));
				submitButton.setOnClickListener(new OrderPrimaryClickListener(this));
				backButton.setOnClickListener(new OrderSecondaryClickListener(this));
			}
		}
	}

	/**
	 * Finds every view and creates the empty option and policy lists. It shows the title, time
	 * label and district name, and pre-fills name and phone from the stored user when there is
	 * one.
	 */
	private void initViews() {
		timeOptions = new ArrayList<OptionItem>();
		timeButtons = new ArrayList<Button>();
		timeLayout = (FlowLayout) findViewById(R.id.activity_order_time_layout);

		priceOptions = new ArrayList<OptionItem>();
		priceButtons = new ArrayList<Button>();
		priceLayout = (FlowLayout) findViewById(R.id.activity_order_price_layout);

		policies = new ArrayList<Policy>();

		plusView = (TextView) findViewById(R.id.activity_order_num_plus_tv);
		reduceView = (TextView) findViewById(R.id.activity_order_num_reduce_tv);
		numView = (TextView) findViewById(R.id.activity_order_num_tv);
		numView.setText("" + ticketCount);
		priceView = (TextView) findViewById(R.id.activity_order_price_tv);

		titleView = (TextView) findViewById(R.id.activity_order_title_tv);
		titleView.setText(activityData.getTitle());

		TextView dateTV = (TextView) findViewById(R.id.activity_order_date_tv);
		dateTV.setText("活动时间：" + activityData.getTimeLabel());

		limitView = (TextView) findViewById(R.id.activity_order_count_limit_tv);

		addressView = (TextView) findViewById(R.id.activity_order_address_tv);
		addressView.setText(DistrictQuery.queryDistrictName(this,
				String.valueOf(activityData.getDistrict())));

		nameEdit = (EditText) findViewById(R.id.activity_order_name_et);
		phoneEdit = (EditText) findViewById(R.id.activity_order_phone_et);
		submitButton = (Button) findViewById(R.id.activity_order_submit_btn);
		surplusView = (TextView) findViewById(R.id.activity_order_surplus_ticket_tv);

		remarksTitleView = (TextView) findViewById(R.id.activity_order_remarks_title_tv);
		remarksContentView = (TextView) findViewById(R.id.activity_order_remarks_content_tv);

		backButton = (Button) findViewById(R.id.activity_order_back_btn);

		if (User.getUserInfo() != null) {
			User user = User.deSerializationUser(User.getUserInfo());
			nameEdit.setText(user.getUserName());
			phoneEdit.setText(user.getUserPhone());
		}
	}

	/**
	 * Asks the policies endpoint for this activity's policies; the reply goes to the
	 * ProductInfoResponseHandler built here, which is given this activity.
	 */
	private void loadPolicies() {
		RequestParams params = new RequestParams();
		params.put("subject", 2);
		params.put("subject_id", activityData.getId());
		ApiRequest request = new ApiRequest(AppConstants.policiesUrl, params,
				new ProductInfoResponseHandler(this, this), getApplication());
		request.get();
	}

	/**
	 * Adds one button per time option, each starting in the Normal state. It expects timeOptions
	 * to be filled already and appends without removing existing buttons. The index passed to the
	 * listener links a button to its entry in timeOptions.
	 */
	final void buildTimeButtons() {
		for (int i = 0; i < timeOptions.size(); i++) {
			Button button = new Button(this);

			button.setTag(ButtonState.Normal);

			styleOptionButton(button, timeOptions.get(i).getLabel());

			button.setOnClickListener(new SelectTicketTypeClickListener(this, i, button));

			timeLayout.addView(button);
			timeButtons.add(button);
		}
	}

	final void buildPriceButtons() {
		for (int i = 0; i < priceOptions.size(); i++) {
			Button button = new Button(this);
			button.setTag(ButtonState.Normal);

			styleOptionButton(button, priceOptions.get(i).getLabel());

			button.setOnClickListener(new SelectPolicyClickListener(this, i, button));

			priceLayout.addView(button);
			priceButtons.add(button);
		}
	}

	/**
	 * The tag must be set before this call, because it decides clickability and text color. A
	 * Select tag matches neither branch and keeps its current text style.
	 */
	final void styleOptionButton(Button button, String text) {
		button.setBackgroundResource(R.drawable.activity_order_uncheck_bg);

		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = 20;
		params.bottomMargin = 20;
		button.setLayoutParams(params);

		button.setGravity(Gravity.CENTER);

		button.setText(text);

		if (button.getTag().equals(ButtonState.Normal)) {
			button.setClickable(true);
			button.setTextColor(Color.parseColor("#555555"));
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		} else if (button.getTag().equals(ButtonState.NotAvailable)) {
			button.setTextColor(Color.parseColor("#eeeeee"));
			button.setClickable(false);
		}
	}

	/**
	 * Uses the same margins as styleOptionButton, so checking a button changes only its background
	 * and text, not its place in the flow.
	 */
	final void markChecked(Button button) {
		button.setBackgroundResource(R.drawable.activity_order_check_bg);

		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = 20;
		params.bottomMargin = 20;
		button.setLayoutParams(params);

		button.setGravity(Gravity.CENTER);

		button.setTextColor(Color.parseColor("#ffffff"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
	}

	/**
	 * Enables only the price buttons that some policy pairs with the selected time. With time id
	 * 12 selected and policies tagged "12,34" and "12,35", price ids 34 and 35 become Normal and
	 * clickable, while all others are greyed and tagged NotAvailable.
	 */
	final void refreshPriceOptions() {
		int selectedTimeId = timeOptions.get(selectedTimeIndex).getId();
		List<String[]> timeArray = new ArrayList<String[]>();
		for (int j = 0; j < policies.size(); j++) {
			// A tag group is a comma-separated time id followed by a price id; only policies whose
			// first id equals the selected time are kept.
			String[] ids = policies.get(j).getTagGroup().split(",");
			if (selectedTimeId == (Integer.parseInt(ids[0]))) {
				timeArray.add(ids);
			}
		}

		// Each price button is reset to unavailable first and restored only if a kept pair names
		// its id, so a button enabled for an earlier time choice does not stay enabled.
		for (int i = 0; i < priceOptions.size(); i++) {
			priceButtons.get(i).setBackgroundResource(R.drawable.activity_order_uncheck_bg);
			priceButtons.get(i).setTextColor(Color.parseColor("#eeeeee"));
			priceButtons.get(i).setTag(ButtonState.NotAvailable);
			priceButtons.get(i).setClickable(false);

			for (int k = 0; k < timeArray.size(); k++) {
				int tid = Integer.parseInt(timeArray.get(k)[1]);
				if (priceOptions.get(i).getId() == tid) {
					priceButtons.get(i).setBackgroundResource(
							R.drawable.activity_order_uncheck_bg);
					priceButtons.get(i).setTextColor(Color.parseColor("#555555"));
					priceButtons.get(i).setTag(ButtonState.Normal);
					priceButtons.get(i).setClickable(true);
				}
			}
		}
	}

	/**
	 * Looks for the policy whose tag group matches both the selected time id and the selected
	 * price id, and copies its price, stock, limit and remarks settings into the views and fields.
	 * Until both choices exist, the price shows a placeholder and the stock line is cleared.
	 */
	final void updatePrice() {
		if (timeSelected && productSelected) {
			for (int i = 0; i < policies.size(); i++) {
				String[] bindid = policies.get(i).getTagGroup().split(",");
				if (timeOptions.get(selectedTimeIndex).getId() == (Integer.valueOf(bindid[0]))
						&& priceOptions.get(selectedPriceIndex).getId() == (Integer
								.valueOf(bindid[1]))) {
					// The price goes through its string form into BigDecimal so the product stays
					// exact: 19.9 for three tickets gives 59.7 rather than a long binary fraction.
					BigDecimal total = new BigDecimal(String.valueOf(policies.get(i).getPrice()))
							.multiply(BigDecimal.valueOf(ticketCount));
					totalPrice = total.doubleValue();
					priceView.setText(totalPrice + "元");
					policyId = policies.get(i).getId();

					// Remaining tickets are max count minus sold count; at zero the submit button
					// is disabled and restyled, otherwise it is enabled.
					int surplus = policies.get(i).getMaxCount() - policies.get(i).getSoldCount();
					if (surplus == 0) {
						surplusView.setTextColor(Color.parseColor("#e87767"));

						submitButton.setBackgroundColor(Color.parseColor("#ffffff"));
						submitButton.setTextColor(Color.parseColor("#eeeeee"));
						submitButton.setClickable(false);
					} else {
						surplusView.setTextColor(Color.parseColor("#555555"));

						submitButton.setBackgroundColor(Color.parseColor("#e87767"));
						submitButton.setTextColor(Color.parseColor("#ffffff"));
						submitButton.setClickable(true);
					}
					surplusView.setText("剩余 " + surplus + " 张");

					// A positive per-user limit caps the count at the smaller of limit and stock,
					// so limit 5 with 3 left gives 3; with no limit, stock alone is the cap.
					if (policies.get(i).getLimitPerUser() > 0) {
						limitView.setVisibility(View.VISIBLE);
						limitView.setText("（1人限购 " + policies.get(i).getLimitPerUser() + " 张）");
						maxTicketCount = Math.min(policies.get(i).getLimitPerUser(), surplus);
					} else {
						limitView.setVisibility(View.GONE);
						maxTicketCount = surplus;
					}

					if (policies.get(i).getNotes() != null && policies.get(i).getNotes().length() > 0) {
						remarksTitleView.setVisibility(View.VISIBLE);
						remarksTitleView.setText("（" + (policies.get(i).getNotes()) + "）");
					} else {
						remarksTitleView.setVisibility(View.GONE);
					}

					if (policies.get(i).getRequireNotes() != null
							&& policies.get(i).getRequireNotes().equals("1")) {
						requireRemarks = true;
					} else {
						requireRemarks = false;
					}
				}
			}
		} else {
			priceView.setText("-元");
			surplusView.setText("");
		}
	}

	/**
	 * The checks run in order, and the first failure shows its own dialog: time, product, name,
	 * phone, then remarks when required. With everything filled in, a user who is not logged in is
	 * sent to LoginActivity, and a successful login calls submitOrder again.
	 */
	final void submitOrder() {
		if (!timeSelected) {
			MessageDialog.show(this, "", "请选择出行时间！", new OrderTimeUnselectedDialogOkListener(this), null);
		} else if (!productSelected) {
			MessageDialog.show(this, "", "请选择商品！", new OrderProductUnselectedDialogOkListener(this), null);
		} else if (nameEdit.getText().toString().length() == 0) {
			MessageDialog.show(this, "", "请输入姓名！", new OrderNameEmptyDialogOkListener(this), null);
		} else if (phoneEdit.getText().toString().length() == 0) {
			MessageDialog.show(this, "", "请输入手机号！", new OrderPhoneEmptyDialogOkListener(this), null);
		} else if (requireRemarks && remarksContentView.getText().toString().length() == 0) {
			MessageDialog.show(this, "", "请输入备注信息！", new OrderRemarksEmptyDialogOkListener(this), null);
		} else {
			if (User.getUserInfo() == null) {
				final Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 65573);
			} else {
				RequestParams params = new RequestParams();
				params.put("subject", "1");
				params.put("subject_id", activityData.getId());
				params.put("policy_id", policyId);
				params.put("booking_name", nameEdit.getText().toString());
				params.put("booking_phone", phoneEdit.getText().toString());
				params.put("ticket_count", ticketCount);
				params.put("notes", remarksContentView.getText().toString());
				ApiRequest request = new ApiRequest(AppConstants.ordersUrl, params,
						new OrderSubmitResponseHandler(this, this), getApplication());
				request.post();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. Request 65573 retries submission after login, and
		// request 65574 passes success back to the caller and closes this screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 65573:
				submitOrder();
				break;
			case 65574:
				setResult(RESULT_OK);
				closePage();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		closePage();
	}

	final void closePage() {
		this.finish();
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
	
	
	/**
	 * Tags stored on option buttons to mark them clickable, chosen or unavailable.
	 */
	enum ButtonState {
		Normal, Select, NotAvailable,
	}

	/**
	 * Fixed id and label for one time or price choice; the id is compared with the numbers in
	 * policy tag groups.
	 */
	class OptionItem {
		final private int id;
		final private String label;

		public OptionItem(int id, String label) {
			this.id = id;
			this.label = label;
		}

		public int getId() {
			return id;
		}

		public String getLabel() {
			return label;
		}
	}
}
