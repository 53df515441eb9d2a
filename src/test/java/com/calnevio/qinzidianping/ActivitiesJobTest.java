/*
 * Launches the activities list, detail and publish screens under Robolectric against the stub
 * server reached through AppDriver, then checks what each screen shows and what the server stored.
 * Most checks poll with AppDriver.waitFor, because the screens fill only after the server answers.
 * The calendar helper tapDay turns a date into a touch point on the visible calendar card, and
 * find looks up a stored record by one string field. CommentJobTest reuses find.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.staray.widget.calendar.CalendarCard;
import cn.staray.widget.calendar.CalendarPagerAdapter;
import cn.staray.widget.calendar.DateUtil;
import com.calnevio.qinzidianping.publish.ActivityPublishActivity;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activities list with a calendar date filter, and the activity detail and review. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesJobTest {


    /**
     * Title of the kite-making activity. It is expected in the category 32 list and must be absent
     * from the category 31 list.
     */
    static final String KITE = "亲子手工课：做风筝";

    /**
     * The test expects activities tomorrow and in three days but none in two days. Tapping the
     * empty day is refused with a dialog, and the list keeps showing tomorrow.
     */
    @Test
    public void calendarDateFiltersTheListAndADayWithoutActivitiesIsRefused() {
        AppDriver.server();
        // The extras carry the category title and its id, and the id selects which activities the
        // list loads.
        ActivitiesListActivity screen = AppDriver.launch(ActivitiesListActivity.class,
                new Intent().putExtra("activities", "亲子活动").putExtra("id", 32));
        LocalDate next = LocalDate.now().plusDays(1), later = LocalDate.now().plusDays(3);
        // The list fills only after the server answers, so the test waits for tomorrow's label
        // instead of reading the list at once.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains(label(next))));
        assertTrue(AppDriver.texts(screen).contains(KITE));

        AppDriver.click(screen, R.id.calendar_btn);
        tapDay(screen, LocalDate.now().plusDays(2));
        assertTrue(AppDriver.dialogTexts().contains("这天没有活动，请选择其他日期！"));
        assertTrue(AppDriver.texts(screen).contains(label(next)));

        tapDay(screen, later);
        // Once the later day is picked, only its activities remain, so tomorrow's label must be
        // gone.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains(label(later))));
        assertFalse(AppDriver.texts(screen).contains(label(next)));
        // The header reads month, day and week name. getDayOfWeek().getValue() % 7 maps Monday to
        // Saturday onto 1 to 6 and Sunday's 7 onto 0, so weekNames is indexed from Sunday.
        assertEquals(later.getMonthValue() + "月" + later.getDayOfMonth() + "日 "
                + DateUtil.weekNames[later.getDayOfWeek().getValue() % 7],
                ((TextView) screen.findViewById(R.id.title_date_tv)).getText().toString());
        // A valid pick closes the calendar panel. A refused pick is not checked for this.
        assertEquals(View.GONE, screen.findViewById(R.id.calendar_layout).getVisibility());

        AppDriver.click(screen, R.id.calendar_btn);
        // The all-dates button drops the date filter, so tomorrow's activities return.
        AppDriver.click(screen, R.id.calendar_all_date_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains(label(next))));
    }

    /**
     * Covers the detail screen's text, map link, call confirmation and review posting. The review
     * appears in the detail only after the publish screen's result is delivered back.
     */
    @Test
    public void detailShowsTheActivityAndAReviewIsPosted() throws Exception {
        AppDriver.server();
        AppDriver.login();
        ActivitiesListActivity list = AppDriver.launch(ActivitiesListActivity.class,
                new Intent().putExtra("activities", "亲子活动").putExtra("id", 32));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains(KITE)));
        ListView rows = (ListView) list.findViewById(R.id.activities_list_view);
        // Index getHeaderViewsCount() skips the header children, so this clicks the first activity
        // row, which is expected to be the kite class.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        ActivityInfoActivity info = (ActivityInfoActivity) AppDriver.follow(list);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(info).contains("一起做风筝放风筝")));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(info).contains("上次的手工课很好玩。")));
        // Period.getYears counts only completed years from the 2013-09-01 birth date, so the shown
        // age rises only once 1 September has passed each year.
        assertTrue(AppDriver.texts(info).contains("宝宝" + Period.between(LocalDate.of(2013, 9, 1), LocalDate.now()).getYears() + "岁"));

        AppDriver.click(info, R.id.activity_address_tv);
        // Tapping the address starts MapMarkerActivity, with the place name passed in the title
        // extra.
        Intent map = AppDriver.nextStarted(info).intent;
        assertEquals(MapMarkerActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("朝阳区亲子中心", map.getStringExtra("title"));
        AppDriver.click(info, R.id.activity_contact_us_layout);
        // The call needs the dialog's confirmation before the dial intent carrying the tel: URI is
        // started.
        AppDriver.clickDialog("确定");
        assertEquals("tel:010-55501234", AppDriver.nextStarted(info).intent.getDataString());

        // nanoTime makes the review text unique, so find matches this post and not an earlier
        // run's.
        String review = "风筝课评价" + System.nanoTime();
        AppDriver.click(info, R.id.activity_info_publish_btn);
        ActivityPublishActivity publish = (ActivityPublishActivity) AppDriver.follow(info);
        LoginJobTest.type(publish, R.id.activity_publish_et, review);
        AppDriver.click(publish, R.id.activity_publish_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("发表成功！")));
        // The store is read under its own lock, like the other store reads in these tests.
        synchronized (AppDriver.server().store()) {
            JsonObject stored = find(AppDriver.server().store().activityComments, "recipe", review);
            assertEquals(3001, stored.get("activity_id").getAsInt());
            // User 1 is the account AppDriver.login signs in.
            assertEquals(1, stored.get("user_id").getAsInt());
        }
        AppDriver.clickDialog("确定");
        assertTrue(publish.isFinishing());
        // Until the result is returned, the detail still shows the old comment list.
        assertFalse(AppDriver.texts(info).contains(review));
        AppDriver.returnResult(publish, info);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(info).contains(review)));
    }

    /**
     * Under category 31 the list and the calendar marks both leave out category 32's activities.
     * Tomorrow holds only the kite class, so it counts as a day without activities.
     */
    @Test
    public void anotherCategoryFiltersBothTheListAndTheCalendarMarks() {
        AppDriver.server();
        ActivitiesListActivity screen = AppDriver.launch(ActivitiesListActivity.class,
                new Intent().putExtra("activities", "演出").putExtra("id", 31));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains("儿童剧：小红帽")));
        assertFalse(AppDriver.texts(screen).contains(KITE));
        AppDriver.click(screen, R.id.calendar_btn);
        tapDay(screen, LocalDate.now().plusDays(1));
        assertTrue(AppDriver.dialogTexts().contains("这天没有活动，请选择其他日期！"));
    }

    /**
     * An unknown id brings an error dialog, id 3004 shows no bottom bar, and id 3002 shows one.
     * Publishing from 3002 first asks for sign-in, then refuses an empty review.
     */
    @Test
    public void detailFollowsTheServersAnswerAndAReviewNeedsLoginAndText() throws Exception {
        AppDriver.server();
        AppDriver.launch(ActivityInfoActivity.class, new Intent().putExtra("activity_id", "999"));
        // For id 999 the server's message is shown in a dialog instead of the activity.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("活动不存在")));
        ActivityInfoActivity readOnly = AppDriver.launch(ActivityInfoActivity.class, new Intent().putExtra("activity_id", "3004"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(readOnly).contains("郁金香花展")));
        // This activity is shown without the bottom bar, so it offers no review button.
        assertEquals(View.GONE, readOnly.findViewById(R.id.activity_info_bottom_layout).getVisibility());

        ActivityInfoActivity info = AppDriver.launch(ActivityInfoActivity.class, new Intent().putExtra("activity_id", "3002"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(info).contains("儿童剧：小红帽")));
        assertEquals(View.VISIBLE, info.findViewById(R.id.activity_info_bottom_layout).getVisibility());
        AppDriver.click(info, R.id.activity_info_publish_btn);
        // The publish button needs sign-in. signInFrom completes it with the given phone and
        // password before the publish screen opens.
        AppDriver.signInFrom(info, "13900000000", "654321");
        ActivityPublishActivity publish = (ActivityPublishActivity) AppDriver.follow(info);
        // The activity id reaches the publish screen as a String extra, as it was given to the
        // detail.
        assertEquals("3002", publish.getIntent().getStringExtra("activity_id"));
        AppDriver.click(publish, R.id.activity_publish_btn);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("请填写内容")));
    }

    /**
     * Builds the expected row time label. For example, month 3 and day 5 give 3月5日 10:00.
     */
    static String label(LocalDate day) {
        return day.getMonthValue() + "月" + day.getDayOfMonth() + "日 10:00";
    }

    /** Taps the day on the calendar card shown, paging to its month first. */
    static void tapDay(ActivitiesListActivity screen, LocalDate day) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.calendar_view_pager);
        // The next button is clicked only when the day's month differs from today's and the pager
        // is at item 498.
        if (day.getMonthValue() != LocalDate.now().getMonthValue() && pager.getCurrentItem() == 498) {
            AppDriver.click(screen, R.id.calendar_next_btn);
        }
        // The shown card is taken from the adapter's view array at the current item modulo 3.
        CalendarCard card = ((CalendarPagerAdapter<CalendarCard>) pager.getAdapter()).getViews()[pager.getCurrentItem() % 3];
        // Until the card is laid out its size is 0, so every tap point would collapse to 0,0.
        AppDriver.waitFor(() -> card.getWidth() > 0);
        // The cell index counts from the grid's first cell. If getWeekDay returns 3 for the
        // month's first day, day 10 gives 3 - 1 + 10 - 1 = 11.
        int index = DateUtil.getWeekDay(day.withDayOfMonth(1).toString()) - 1 + day.getDayOfMonth() - 1;
        // The card is split into 7 columns and 6 rows, and the tap hits the cell's centre. Index
        // 11 gives column 4 and row 1, so x = 4.5 × width / 7 and y = 1.5 × height / 6.
        float x = (index % 7 + 0.5f) * card.getWidth() / 7, y = (index / 7 + 0.5f) * card.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns the first record that has the key and whose value, read as a string, equals value. A
     * numeric field such as id matches its decimal text, as String.valueOf gives it. With no match
     * it throws AssertionError, which fails the calling test.
     */
    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        throw new AssertionError("no " + key + " " + value);
    }
}
