package com.calnevio.qinzizuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnevio.stubserver.StubServer;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: splash, first-run guide, then home filled from the server; a second start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstStartPassesTheGuideAndSecondGoesStraightHome() throws Exception {
        StubServer server = AppDriver.server();
        AppStart.Home first = AppStart.startApp(false);
        assertEquals(Arrays.asList(StartActivity.class, GuideActivity.class, HomeActivity.class), first.screens);
        assertTrue(first.filled);
        List<String> texts = AppDriver.texts(first.activity);
        synchronized (server.store()) {
            assertTrue(texts.toString(), texts.contains(server.store().activities.get(0).get("title").getAsString()));
        }

        AppStart.Home second = AppStart.startApp(false);
        assertEquals(Arrays.asList(StartActivity.class, HomeActivity.class), second.screens);
    }
}
