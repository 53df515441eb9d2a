/*
 * Starts the app twice in one sandbox and checks which screens each start passes through. The
 * first start shows the guide and the second skips it, so the two startApp calls must stay in this
 * order.
 */
package com.calnevio.qinzizuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash, first-run guide, then home filled from the server; a second start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstStartPassesTheGuideAndSecondGoesStraightHome() throws Exception {
        AppDriver.server();
        AppStart.Home first = AppStart.startApp(false);
        assertEquals(Arrays.asList(StartActivity.class, GuideActivity.class, HomeActivity.class), first.screens);
        // The failure message lists the home screen's texts, showing what it held when the
        // server's data never appeared.
        assertTrue(AppDriver.texts(first.activity).toString(), first.filled);

        AppStart.Home second = AppStart.startApp(false);
        assertEquals(Arrays.asList(StartActivity.class, HomeActivity.class), second.screens);
    }
}
