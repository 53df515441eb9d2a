package com.calnevio.qinzizuji;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import com.calnevio.stubserver.StubServer;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the replacement backend, points the app at it and runs the
 * manifest's launcher activity under Robolectric, following each screen it starts and printing its
 * name and visible texts, until the home screen shows the server's data. Not a test (no *Test
 * name): run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        AppDriver.server();
        Home home = startApp(true);
        System.out.println("Home shows the server's data: " + home.filled);
    }

    /** Launches the app from its launcher entry; the guide, when shown, is passed by its button. */
    static Home startApp(boolean print) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calnevio.qinzizuji");
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Deque<Activity> stack = new ArrayDeque<>();
        List<Class<?>> screens = new ArrayList<>();
        Activity screen = AppDriver.launch(type, launch);
        while (screen != null) {
            stack.push(screen);
            screens.add(screen.getClass());
            if (screen instanceof HomeActivity) {
                Activity home = screen;
                boolean filled = AppDriver.waitFor(() -> homeFilled(home));
                show(home, print);
                return new Home((HomeActivity) home, filled, screens);
            }
            if (screen instanceof GuideActivity) {
                // Swipe to the last page, whose button ends the guide.
                ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_view_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                show(screen, print);
                AppDriver.click(screen, R.id.guide_start_btn);
                stack.pop();
                AppDriver.returnResult(screen, stack.peek());
                screen = AppDriver.follow(stack.peek());
            } else {
                Activity next = AppDriver.follow(screen);
                show(screen, print);
                screen = next;
            }
        }
        return null;
    }

    /** The home data arrived: the screen lists the server's first activity. */
    static boolean homeFilled(Activity home) {
        StubServer server = AppDriver.server();
        synchronized (server.store()) {
            return AppDriver.texts(home).contains(server.store().activities.get(0).get("title").getAsString());
        }
    }

    private static void show(Activity screen, boolean print) {
        if (print) {
            System.out.println("== " + screen.getClass().getName());
            for (String text : AppDriver.texts(screen)) {
                System.out.println("   " + text);
            }
        }
    }

    static final class Home {
        final HomeActivity activity;
        final boolean filled;
        /** Every screen shown on the way, in order. */
        final List<Class<?>> screens;

        Home(HomeActivity activity, boolean filled, List<Class<?>> screens) {
            this.activity = activity;
            this.filled = filled;
            this.screens = screens;
        }
    }
}
