/*
 * Exercises the activity booking form, the activity order list and the scenic order list,
 * comparing on-screen texts with the orders in the server's store. Orders are made either through
 * the screens (openInfo, then signUp) or directly over HTTP by newOrder, which logs in once and
 * keeps the session cookie in a static field for every later call. Store.markPaid switches an
 * order to paid behind the app's back so the paid tab, refunds and refused deletes can be tested.
 * Rows and detail screens are found by each order's serial_id.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Booking an activity, activity orders and scenic ticket orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {


    @Test
    public void bookingSubmitsTheChosenPolicyAndCountThenOpensPayment() throws Exception {
        ActivityOrderActivity form = openOrderForm("3001");
        // Picks a session and a ticket kind by their button texts; two plus clicks raise the count
        // from 1 to 3, giving a total of 150.0, or 50 per ticket.
        tap(form, "上午场");
        tap(form, "儿童票");
        AppDriver.click(form, R.id.activity_order_num_plus_tv);
        AppDriver.click(form, R.id.activity_order_num_plus_tv);
        assertEquals("150.0元", text(form, R.id.activity_order_price_tv));
        AppDriver.click(form, R.id.activity_order_submit_btn);
        PaymentMethodActivity pay = (PaymentMethodActivity) AppDriver.follow(form);
        // The payment screen shows the amount without decimals.
        assertEquals("请支付150元", text(pay, R.id.payment_method_amount_tv));
        assertEquals("亲子手工课：做风筝", text(pay, R.id.payment_method_title_tv));
        synchronized (AppDriver.server().store()) {
            JsonObject order = last(AppDriver.server().store());
            assertEquals("2", order.get("policy_id").getAsString());
            assertEquals(3, order.get("ticket_count").getAsInt());
            // An order that still needs payment is stored with pay_status "1", while the free
            // order in aFreeTicketNeedsNoPayment gets "0".
            assertEquals("1", order.get("pay_status").getAsString());
            assertEquals("13800000000", order.get("booking_phone").getAsString());
        }
    }

    @Test
    public void bookingFormRefusesIncompleteOrdersAndKeepsCountsInLimits() throws Exception {
        ActivityOrderActivity form = openOrderForm("3001");
        // Order count before any submit; none of the refused submits below may add to it.
        int orders = AppDriver.server().store().orders.size();
        // Submitting with nothing chosen asks for a time, and with only a time asks for a product.
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertTrue(AppDriver.dialogTexts().contains("请选择出行时间！"));
        tap(form, "上午场");
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertTrue(AppDriver.dialogTexts().contains("请选择商品！"));
        tap(form, "成人票");
        assertEquals("（1人限购 2 张）", text(form, R.id.activity_order_count_limit_tv));
        // Reduce never goes below 1, and three plus clicks stop at the shown limit of 2, so the
        // total is 2 x 80 = 160.0.
        AppDriver.click(form, R.id.activity_order_num_reduce_tv);
        assertEquals("1", text(form, R.id.activity_order_num_tv));
        for (int i = 0; i < 3; i++) {
            AppDriver.click(form, R.id.activity_order_num_plus_tv);
        }
        assertEquals("2", text(form, R.id.activity_order_num_tv));
        assertEquals("160.0元", text(form, R.id.activity_order_price_tv));

        // Changing the session clears the price to "-元"; choosing the product again resets the
        // count to 1, and this product asks for remarks.
        tap(form, "下午场");
        assertEquals("-元", text(form, R.id.activity_order_price_tv));
        tap(form, "成人票");
        assertEquals("1", text(form, R.id.activity_order_num_tv));
        assertEquals("（请填写宝宝年龄）", text(form, R.id.activity_order_remarks_title_tv));
        // An empty name is refused first, then missing remarks.
        LoginJobTest.type(form, R.id.activity_order_name_et, "");
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertTrue(AppDriver.dialogTexts().contains("请输入姓名！"));
        LoginJobTest.type(form, R.id.activity_order_name_et, "妈妈");
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertTrue(AppDriver.dialogTexts().contains("请输入备注信息！"));
        AppDriver.waitFor(() -> true);
        assertEquals(orders, AppDriver.server().store().orders.size());

        // With remarks filled the order goes through, and the remarks are stored as its notes.
        LoginJobTest.type(form, R.id.activity_order_remarks_content_tv, "宝宝5岁");
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertEquals(PaymentMethodActivity.class, AppDriver.follow(form).getClass());
        assertEquals("宝宝5岁", last(AppDriver.server().store()).get("notes").getAsString());
    }

    @Test
    public void aServerRefusalIsShownInADialog() throws Exception {
        ActivityOrderActivity form = openOrderForm("3001");
        tap(form, "上午场");
        tap(form, "成人票");
        AppDriver.click(form, R.id.activity_order_num_plus_tv);
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertEquals(PaymentMethodActivity.class, AppDriver.follow(form).getClass());
        // The first order already took 2 adult tickets, so a second submit of the same form is
        // refused by the per-person limit, shown in a dialog, and nothing new is started.
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("每人限购2张")));
        assertNull(Shadows.shadowOf(form).peekNextStartedActivityForResult());
    }

    @Test
    public void aFreeTicketNeedsNoPayment() throws Exception {
        // Activity 3002's family ticket is free: no payment screen, a success dialog, and
        // confirming it finishes the form with RESULT_OK.
        ActivityOrderActivity form = openOrderForm("3002");
        tap(form, "下午场");
        tap(form, "家庭票");
        AppDriver.click(form, R.id.activity_order_submit_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("支付成功！")));
        assertEquals("0", last(AppDriver.server().store()).get("pay_status").getAsString());
        AppDriver.clickDialog("确定");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
    }

    @Test
    public void orderListShowsDetailsDeletesUnpaidAndRefundsPaid() throws Exception {
        AppDriver.server();
        AppDriver.login();
        // Two identical orders made over HTTP; the second is marked paid so each tab has one.
        JsonObject unpaid = newOrder("subject=1&subject_id=3003&policy_id=6&ticket_count=1");
        JsonObject paid = newOrder("subject=1&subject_id=3003&policy_id=6&ticket_count=1");
        AppDriver.server().store().markPaid(paid.get("id").getAsInt());
        ActivityOrderListActivity list = AppDriver.launch(ActivityOrderListActivity.class);
        ListView notPaid = (ListView) list.findViewById(R.id.my_personal_scenic_order_not_paid_list_view);
        // The unpaid tab shows only the unpaid order.
        View row = MessageJobTest.rowWith(notPaid, serial(unpaid));
        assertTrue(AppDriver.texts(row).contains("未付款"));
        assertFalse(AppDriver.texts(row).contains(serial(paid)));

        row.performClick();
        ActivityOrderInfoActivity info = (ActivityOrderInfoActivity) AppDriver.follow(list);
        assertTrue(AppDriver.waitFor(() -> serial(unpaid).equals(text(info, R.id.activity_order_info_num_tv))));
        assertEquals("待支付", text(info, R.id.activity_order_info_payment_tv));
        // The detail screen shows the stored total and links back to activity 3003.
        assertEquals("60", text(info, R.id.activity_order_info_money_tv));
        info.findViewById(R.id.activity_order_info_title_layout).performClick();
        assertEquals("3003", AppDriver.nextStarted(info).intent.getStringExtra("activity_id"));

        // Deleting asks for confirmation, removes the order from the store and, once the dialog is
        // closed, from the list.
        row.findViewById(R.id.order_item_del_btn).performClick();
        assertTrue(AppDriver.dialogTexts().contains("确认删除此订单？"));
        AppDriver.clickDialog("确定");
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("订单删除成功！")));
        assertNull(AppDriver.server().store().order(unpaid.get("id").getAsInt()));
        AppDriver.clickDialog("确定");
        assertFalse(AppDriver.texts(list).contains(serial(unpaid)));

        AppDriver.click(list, R.id.activity_list_order_order_paid_tv);
        ListView paidList = (ListView) list.findViewById(R.id.my_personal_scenic_order_paid_list_view);
        View paidRow = MessageJobTest.rowWith(paidList, serial(paid));
        assertTrue(AppDriver.texts(paidRow).contains("已付款"));
        // Requesting a refund gives the paid order a non-empty refund_id; after the list reloads,
        // the row hides its refund button.
        paidRow.findViewById(R.id.order_item_refund_btn).performClick();
        AppDriver.clickDialog("确定");
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("退款申请提交成功，请耐心等待！")));
        synchronized (AppDriver.server().store()) {
            assertFalse(AppDriver.server().store().order(paid.get("id").getAsInt()).get("refund_id").getAsString().isEmpty());
        }
        AppDriver.waitFor(() -> true);
        paidRow = MessageJobTest.rowWith(paidList, serial(paid));
        assertEquals(View.GONE, paidRow.findViewById(R.id.order_item_refund_btn).getVisibility());
        // The row's confirm button opens the order's activity detail.
        paidRow.findViewById(R.id.order_item_confirm_btn).performClick();
        Intent activity = AppDriver.nextStarted(list).intent;
        assertEquals(ActivityInfoActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("3003", activity.getStringExtra("activity_id"));
    }

    @Test
    public void rowsOfferOnlyTheirStatesActionsAndAFailedDeleteKeepsTheRow() throws Exception {
        AppDriver.server();
        AppDriver.login();
        JsonObject order = newOrder("subject=1&subject_id=3003&policy_id=6&ticket_count=1");
        ActivityOrderListActivity list = AppDriver.launch(ActivityOrderListActivity.class);
        ListView notPaid = (ListView) list.findViewById(R.id.my_personal_scenic_order_not_paid_list_view);
        View row = MessageJobTest.rowWith(notPaid, serial(order));
        // An unpaid row hides the refund and confirm buttons.
        assertEquals(View.GONE, row.findViewById(R.id.order_item_refund_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.order_item_confirm_btn).getVisibility());
        // The order is marked paid on the server while the list still shows it unpaid, so the
        // delete is refused with the server's message and the row stays.
        AppDriver.server().store().markPaid(order.get("id").getAsInt());
        row.findViewById(R.id.order_item_del_btn).performClick();
        AppDriver.clickDialog("确定");
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("只能删除未付款的订单")));
        AppDriver.clickDialog("确定");
        assertTrue(AppDriver.server().store().order(order.get("id").getAsInt()) != null);
        assertTrue(AppDriver.texts(list).contains(serial(order)));

        AppDriver.click(list, R.id.activity_list_order_order_paid_tv);
        View paidRow = MessageJobTest.rowWith((ListView) list.findViewById(R.id.my_personal_scenic_order_paid_list_view), serial(order));
        // A paid row hides the delete and pay buttons.
        assertEquals(View.GONE, paidRow.findViewById(R.id.order_item_del_btn).getVisibility());
        assertEquals(View.GONE, paidRow.findViewById(R.id.order_item_pay_btn).getVisibility());
    }

    @Test
    public void scenicOrdersAreSortedIntoTabsAndOpenTheirDetails() throws Exception {
        // Scenic orders use subject=2 and need no policy; newOrder has its own session, so they
        // can be made before the app logs in.
        JsonObject unpaid = newOrder("subject=2&subject_id=102&ticket_count=2");
        JsonObject paid = newOrder("subject=2&subject_id=202&ticket_count=1");
        AppDriver.server().store().markPaid(paid.get("id").getAsInt());
        AppDriver.login();
        ScenicOrderListActivity list = AppDriver.launch(ScenicOrderListActivity.class);
        View row = MessageJobTest.rowWith((ListView) list.findViewById(R.id.my_personal_scenic_order_not_paid_list_view), serial(unpaid));
        assertTrue(AppDriver.texts(row).contains("未付款"));
        AppDriver.click(list, R.id.my_personal_scenic_order_paid_tv);
        View paidRow = MessageJobTest.rowWith((ListView) list.findViewById(R.id.my_personal_scenic_order_paid_list_view), serial(paid));
        assertTrue(AppDriver.texts(paidRow).contains("已付款"));
        assertTrue(AppDriver.texts(paidRow).contains("玉渊潭公园"));

        row.performClick();
        ScenicOrderInfoActivity info = (ScenicOrderInfoActivity) AppDriver.follow(list);
        // The detail screen shows the scenic title, the state and the ticket count of 2, and its
        // title opens ScenicActivity for scenic 102.
        assertTrue(AppDriver.waitFor(() -> serial(unpaid).equals(text(info, R.id.scenic_order_num_tv))));
        assertEquals("科学技术馆", text(info, R.id.scenic_order_title_tv));
        assertEquals("待支付", text(info, R.id.scenic_order_payment_tv));
        assertEquals("2", text(info, R.id.scenic_order_count_tv));
        info.findViewById(R.id.scenic_order_title_layout).performClick();
        Intent scenic = AppDriver.nextStarted(info).intent;
        assertEquals(ScenicActivity.class.getName(), scenic.getComponent().getClassName());
        assertEquals("102", scenic.getStringExtra("scenic_id"));
    }

    /** Signs in, opens the activity's detail as the order list does and presses sign-up. */
    static ActivityOrderActivity openOrderForm(String activityId) throws Exception {
        return signUp(openInfo(activityId));
    }

    static ActivityInfoActivity openInfo(String activityId) {
        AppDriver.server();
        AppDriver.login();
        ActivityInfoActivity info = AppDriver.launch(ActivityInfoActivity.class, new Intent().putExtra("activity_id", activityId));
        // Waits for the activity's data to load, without asserting that it did.
        AppDriver.waitFor(() -> info.activityData != null);
        return info;
    }

    static ActivityOrderActivity signUp(ActivityInfoActivity info) throws Exception {
        AppDriver.click(info, R.id.activity_appointment_btn);
        ActivityOrderActivity form = (ActivityOrderActivity) AppDriver.follow(info);
        // The form is ready once its price buttons have been built from the loaded data.
        assertTrue(AppDriver.waitFor(() -> !form.priceButtons.isEmpty()));
        return form;
    }

    static void tap(Activity activity, String text) {
        // Clicks the view that HomeJobTest.withText finds for the text.
        HomeJobTest.withText(activity, text).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String serial(JsonObject order) {
        return order.get("serial_id").getAsString();
    }

    static JsonObject last(Store store) {
        // Returns the newest order in insertion order; Java monitors are reentrant, so callers
        // already holding the store's lock can call it.
        synchronized (store) {
            return store.orders.get(store.orders.size() - 1);
        }
    }

    /**
     * Session cookie shared by every newOrder call in this JVM; null until the first call logs in.
     */
    private static String session;

    /** Creates an order of the seeded user through the server's own order request. */
    static JsonObject newOrder(String form) throws IOException {
        if (session == null) {
            // Logs in as the seeded user and keeps only the name=value part of Set-Cookie, the
            // text before the first ';'.
            HttpURLConnection login = post("user/login", "account=13800000000&password=123456", null);
            session = login.getHeaderField("Set-Cookie").split(";")[0];
            login.getInputStream().close();
        }
        // The name is URL-encoded because it is not ASCII; reading the response sends the request,
        // and a false success fails with the whole answer as the message.
        HttpURLConnection c = post("order/orders", form + "&booking_name=" + URLEncoder.encode("妈妈", "UTF-8")
                + "&booking_phone=13800000000", session);
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertTrue(answer.toString(), answer.get("success").getAsBoolean());
        // Returns the stored order from the answer's "record" object.
        return answer.getAsJsonObject("record");
    }

    private static HttpURLConnection post(String path, String form, String cookie) throws IOException {
        // The address is the server's base URL plus "v1/" and the path; the form body is written
        // as UTF-8 and the caller reads the response.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + "v1/" + path).openConnection();
        c.setRequestMethod("POST");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return c;
    }
}
