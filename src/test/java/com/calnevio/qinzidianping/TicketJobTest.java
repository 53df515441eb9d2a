/*
 * Buys scenic tickets from the ticket tab of a scenic screen and checks the result in two places:
 * a new order for user 1 in the stub server's store, and the partner booking URL the web view is
 * started with. ticketTab opens the scenic and waits for its ticket rows. orders lists the
 * matching orders, so each test compares counts taken before and after a click. bookingPage
 * follows to the web view and decodes its url extra. The second test clicks while signed out and
 * checks that the chosen ticket survives sign-in and is booked.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.Ticket;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buy a scenic ticket, and the sign-in it needs first. */
@RunWith(RobolectricTestRunner.class)
public class TicketJobTest {

    /**
     * Waits first for the scenic to load and then, after switching tabs, for the ticket text, so
     * later clicks land on filled rows.
     */
    private static ScenicActivity ticketTab(String scenicId) {
        ScenicActivity a = ScenicJobTest.open(scenicId);
        AppDriver.waitFor(() -> a.scenic != null);
        AppDriver.click(a, R.id.view_page_buy_ticket_tv);
        AppDriver.waitFor(() -> AppDriver.texts(a).contains("成人票"));
        return a;
    }

    /** Ids of the user's scenic-ticket orders for the scenic, oldest first. */
    private static List<Integer> orders(int userId, String scenicId) {
        Store store = AppDriver.server().store();
        synchronized (store) {
            List<Integer> out = new java.util.ArrayList<>();
            for (JsonObject o : store.orders) {
                // Matches on user, subject and subject_id, comparing the last two as strings.
                // Store order is kept, so the last id is the newest order.
                if (o.get("user_id").getAsInt() == userId && "2".equals(o.get("subject").getAsString())
                        && scenicId.equals(o.get("subject_id").getAsString())) {
                    out.add(o.get("id").getAsInt());
                }
            }
            return out;
        }
    }

    /**
     * Rows are direct children of the list view, so index 0 is the first row shown.
     */
    private static void clickTicket(ScenicActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.buy_ticket_list_view)).getChildAt(index).performClick();
    }

    /** The partner booking page the web view was opened on, decoded. */
    private static String bookingPage(Activity from) throws Exception {
        Activity web = AppDriver.follow(from);
        assertTrue(web instanceof WebViewActivity);
        // Decoding twice turns a value encoded twice into plain text, for example %253D becomes
        // %3D and then =.
        return URLDecoder.decode(URLDecoder.decode(web.getIntent().getStringExtra("url"), "UTF-8"), "UTF-8");
    }

    @Test
    public void buyingATicketCreatesAnOrderAndOpensTheBookingPage() throws Exception {
        AppDriver.server();
        // Signed in beforehand, so the ticket click goes straight to booking.
        AppDriver.login();
        ScenicActivity a = ticketTab("102");
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("儿童票") && texts.contains("￥ 28") && texts.contains("￥ 30"));
        // Counted before the click, so exactly one new order is expected.
        int before = orders(1, "102").size();

        clickTicket(a, 1);
        String page = bookingPage(a);
        List<Integer> after = orders(1, "102");
        assertEquals(before + 1, after.size());
        assertTrue(page, page.contains("sceneryId=8801&priceid=5002"));
        // The newest order's id must appear next to user_id=1, which ties the URL to the order
        // just created.
        assertTrue(page, page.contains("order_id=" + after.get(after.size() - 1) + "&user_id=1&"));
    }

    @Test
    public void withoutSignInTheChosenTicketIsBookedAfterLogin() throws Exception {
        ScenicActivity a = ticketTab("102");
        int before = orders(1, "102").size();
        // Signed out, this click leads to sign-in; the login intent carries the chosen Ticket so
        // it can be booked afterwards.
        clickTicket(a, 0);
        LoginActivity login = AppDriver.signInFrom(a);
        assertEquals(5001, ((Ticket) login.getIntent().getSerializableExtra("tickets")).getPolicyId());

        // After sign-in the booking page is started from the scenic screen itself.
        String page = bookingPage(a);
        List<Integer> after = orders(1, "102");
        assertEquals(before + 1, after.size());
        assertTrue(page, page.contains("priceid=5001") && page.contains("order_id=" + after.get(after.size() - 1) + "&"));
    }
}
