/*
 * Drives the payment screen under Robolectric against the stub server in two scenarios. The first
 * books an activity order through the sign-up form and picks WeChat. It checks the charge JSON
 * handed to the billing entry, then passes each screen's result back up the chain (entry, payment,
 * form, info) and checks what each does in turn and the stored pay status. The second creates an
 * order by request and opens it from the unpaid list. It marks the order paid in the store before
 * choosing Alipay, then expects the server's refusal dialog and no started screen.
 */
package com.calnevio.qinzidianping;

import static com.calnevio.qinzidianping.OrderJobTest.tap;
import static com.calnevio.qinzidianping.OrderJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.wxapi.WXPayEntryActivity;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Paying an activity order through the billing entry, which always answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {


    @Test
    public void aChargeGoesToTheBillingEntryAndTheOrderStaysUnpaid() throws Exception {
        ActivityInfoActivity info = OrderJobTest.openInfo("3003");
        ActivityOrderActivity form = OrderJobTest.signUp(info);
        tap(form, "上午场");
        tap(form, "儿童票");
        AppDriver.click(form, R.id.activity_order_submit_btn);
        // follow returns the screen the form started on submit; the cast fails the test if submit
        // leads anywhere but the payment choice.
        PaymentMethodActivity pay = (PaymentMethodActivity) AppDriver.follow(form);
        // The newest stored order is taken as the one just submitted, so nothing else may add an
        // order between submit and this read.
        JsonObject order = OrderJobTest.last(AppDriver.server().store());

        AppDriver.click(pay, R.id.wx_payment_layout);
        Intent billing = AppDriver.nextStarted(pay).intent;
        assertEquals(WXPayEntryActivity.class.getName(), billing.getComponent().getClassName());
        JsonObject charge = JsonParser.parseString(billing.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getAsJsonObject();
        assertEquals("wx", charge.get("channel").getAsString());
        assertEquals(6000, charge.get("amount").getAsInt());
        // The charge's order_no must equal the stored order's serial, which is what ties the
        // billing step back to this order.
        assertEquals(OrderJobTest.serial(order), charge.get("order_no").getAsString());

        // Launching the entry with the captured intent and returning its result to pay is what
        // makes the payment screen handle the outcome and raise the cancel dialog.
        Activity entry = AppDriver.launch(WXPayEntryActivity.class, billing);
        AppDriver.returnResult(entry, pay);
        assertTrue(AppDriver.dialogTexts().contains("订单取消！"));
        AppDriver.clickDialog("确定");
        // Confirming the dialog finishes the payment screen; its result then goes to the form, and
        // the form's to the info screen, in the order the screens were stacked.
        assertTrue(pay.isFinishing());
        AppDriver.returnResult(pay, form);
        assertTrue(form.isFinishing());
        AppDriver.returnResult(form, info);
        // The info button reads as booked even though no payment went through.
        assertEquals("已预约", text(info, R.id.activity_appointment_btn));
        Store store = AppDriver.server().store();
        // The store is read under its own lock, as every store access in these tests is.
        synchronized (store) {
            // The stored pay_status must be "1" after the cancelled charge.
            assertEquals("1", store.order(order.get("id").getAsInt()).get("pay_status").getAsString());
        }
    }

    @Test
    public void anOrderPaidMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        // server() runs first so the stub server exists before login and the order request reach
        // it.
        AppDriver.server();
        AppDriver.login();
        // The order is made by a direct form-encoded request, skipping the booking screens.
        JsonObject order = OrderJobTest.newOrder("subject=1&subject_id=3003&policy_id=6&ticket_count=1");
        ActivityOrderListActivity list = AppDriver.launch(ActivityOrderListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.my_personal_scenic_order_not_paid_list_view);
        // The pay button is taken from the row whose text holds this order's serial, so other
        // unpaid orders in the list do not matter.
        MessageJobTest.rowWith(rows, OrderJobTest.serial(order)).findViewById(R.id.order_item_pay_btn).performClick();
        PaymentMethodActivity pay = (PaymentMethodActivity) AppDriver.follow(list);
        assertEquals("请支付60元", text(pay, R.id.payment_method_amount_tv));
        // The order is marked paid only after the payment screen is open and before a method is
        // chosen, so the refusal can only come from the check made when the method is tapped.
        AppDriver.server().store().markPaid(order.get("id").getAsInt());
        AppDriver.click(pay, R.id.alipay_payment_layout);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("该订单无需支付")));
        // No screen was started for a result, so the payment flow stopped at the server's answer.
        assertNull(Shadows.shadowOf(pay).peekNextStartedActivityForResult());
    }
}
