/*
 * Opens the scenic detail screen by id against the stub server and checks it against figures read
 * from the store beforehand. These are photo and comment totals and the page-view rise, followed
 * by the album, image viewer, map and traffic screens the detail opens. A second test checks the
 * ticket tab and page appear only for a scenic that sells tickets and that a swipe beyond the last
 * page ends on the last one. It also checks that an unknown id shows the server's message as a
 * toast and leaves scenic null. open is also used by other tests.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Scenic detail (info, photos, map, traffic) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ScenicJobTest {

    /** Started as a banner or link starts it (by id). */
    static ScenicActivity open(String scenicId) {
        // Makes sure the stub server is up before the activity sends its requests.
        AppDriver.server();
        return AppDriver.launch(ScenicActivity.class, new Intent().putExtra("scenic_id", scenicId));
    }

    @Test
    public void detailShowsInfoAndOpensPhotosMapAndTraffic() throws Exception {
        Store store = AppDriver.server().store();
        // Totals come from the store before opening, so the expected texts follow the seed data:
        // comments count every comment of scenic 2201, pics only its images with subject "4".
        int pv, comments = 0, pics = 0;
        synchronized (store) {
            pv = store.scenic(2201).get("pv").getAsInt();
            for (JsonObject c : store.comments) {
                comments += c.get("scenic_id").getAsInt() == 2201 ? 1 : 0;
            }
            for (JsonObject im : store.images) {
                pics += im.get("scenic_id").getAsInt() == 2201 && "4".equals(im.get("subject").getAsString()) ? 1 : 0;
            }
        }
        ScenicActivity scenic = open("2201");
        String picText = pics + "张";
        // The photo count shows only after the detail has loaded, so this wait also gates the
        // reads that follow.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(scenic).contains(picText)));
        List<String> texts = AppDriver.texts(scenic);
        assertTrue(texts.toString(), texts.contains("香山公园") && texts.contains("海淀区买卖街40号")
                && texts.contains(comments + "人亲子点评"));
        synchronized (store) {
            // Opening the detail raises the stored pv by exactly one.
            assertEquals(pv + 1, store.scenic(2201).get("pv").getAsInt());
        }

        AppDriver.click(scenic, R.id.scenic_img_btn);
        ScenicImageListActivity album = (ScenicImageListActivity) AppDriver.follow(scenic);
        // Copied into a final local so the lambda can use it.
        int picCount = pics;
        assertTrue(AppDriver.waitFor(() -> album.images.size() == picCount));
        assertTrue(AppDriver.texts(album).contains("共" + pics + "张"));
        View cell = album.findViewById(R.id.list);
        ((android.widget.AdapterView<?>) cell).performItemClick(null, 1, 1);
        ShowImagesActivity viewer = (ShowImagesActivity) AppDriver.follow(album);
        // Clicking position 1 shows "2/" plus the total, so the counter counts from one.
        assertEquals("2/" + pics, viewer.numText.getText().toString());
        assertEquals(album.images.get(1).getImage(), viewer.imageUrls.get(1));
        // Image URLs are built from the store's host plus /files/ and the file name.
        assertTrue(viewer.imageUrls.contains(store.host + "/files/c3b.jpg"));

        // The detail screen is still open after starting the album, so further clicks go to it.
        AppDriver.click(scenic, R.id.summary_address_layout);
        MapMarkerActivity map = (MapMarkerActivity) AppDriver.follow(scenic);
        assertEquals("海淀区买卖街40号", map.marker.getTitle());

        AppDriver.click(scenic, R.id.summary_traffic_layout);
        Activity traffic = AppDriver.follow(scenic);
        assertTrue(traffic instanceof SummaryTrafficActivity);
        assertTrue(AppDriver.texts(traffic).contains("地铁香山站"));
    }

    @Test
    public void buyTabOnlyForScenicsWithTicketsAndUnknownScenicShowsServerMessage() {
        ScenicActivity sells = open("102");
        assertTrue(AppDriver.waitFor(() -> sells.scenic != null));
        assertEquals(View.VISIBLE, sells.findViewById(R.id.view_page_buy_ticket_tv).getVisibility());
        // A scenic with tickets gets four pages, one without gets three.
        assertEquals(4, sells.viewPager.getAdapter().getCount());

        ScenicActivity none = open("201");
        assertTrue(AppDriver.waitFor(() -> none.scenic != null));
        assertEquals(View.GONE, none.findViewById(R.id.view_page_buy_ticket_tv).getVisibility());
        assertEquals(3, none.viewPager.getAdapter().getCount());
        ScenicActivity swiped;
        // The open and the swipe to page 3 are done while holding the store lock, before the
        // detail is built from the store; once loaded with three pages the pager must sit on the
        // last page, 2.
        synchronized (AppDriver.server().store()) {
            swiped = open("201");
            swiped.viewPager.setCurrentItem(3);
        }
        assertTrue(AppDriver.waitFor(() -> swiped.scenic != null));
        assertEquals(2, swiped.viewPager.getCurrentItem());

        ScenicActivity unknown = open("999");
        assertTrue(AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast joins a fixed prefix with the server's message.
        assertEquals("failed msg...景点不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, unknown.scenic);
    }
}
