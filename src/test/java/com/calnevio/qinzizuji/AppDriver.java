package com.calnevio.qinzizuji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import cn.staray.widget.MessageDialog;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.stubserver.StubServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app under Robolectric against the replacement backend (stubs/server): one server per
 * sandbox, reached through the api.base.url setting; screens are started as the app starts them
 * and the main looper is idled until the async-http callbacks have posted.
 */
public final class AppDriver {

    private static StubServer server;

    private AppDriver() {
    }

    /** Starts the backend once and points the app at it (before any app class reads its URLs). */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Idles the main looper until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        server();
        newProcess();
        try {
            MessageDialog.dismiss();
        } catch (IllegalStateException e) {
            // The one an earlier test left open: its window went with that test's looper.
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Each test is a new process to the app: the home model that an earlier test made holds that test's context. */
    private static void newProcess() {
        try {
            Field instance = HomeDataModel.class.getDeclaredField("instance");
            instance.setAccessible(true);
            HomeDataModel model = (HomeDataModel) instance.get(null);
            if (model != null && model.context.getApplicationContext() != RuntimeEnvironment.getApplication()) {
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    /** The intent the app started last, waiting for it; null when none was started. */
    public static ShadowActivity.IntentForResult nextStarted(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult();
    }

    /** Creates the screen the app started from {@code from}, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = nextStarted(from);
        if (started == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return launch(type, started.intent);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Signs in through the login screen as a person does, and waits until the user is stored. */
    public static LoginActivity login(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        click(login, R.id.login_btn);
        waitFor(() -> User.getUserInfo() != null);
        return login;
    }

    /** The seeded user of the replacement backend. */
    public static LoginActivity login() {
        return login("13800000000", "123456");
    }

    /** Signs in on the login screen the app opened from {@code from} and hands its result back. */
    public static LoginActivity signInFrom(Activity from, String account, String password) throws Exception {
        Activity login = follow(from);
        if (!(login instanceof LoginActivity)) {
            throw new AssertionError("no login screen but " + login);
        }
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        click(login, R.id.login_btn);
        if (!waitFor(login::isFinishing)) {
            throw new AssertionError("login screen still open");
        }
        returnResult(login, from);
        return (LoginActivity) login;
    }

    public static LoginActivity signInFrom(Activity from) throws Exception {
        return signInFrom(from, "13800000000", "123456");
    }

    /** The texts of the dialogs now showing, the latest last (texts() does not reach dialog windows). */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /** Clicks the button with this text on the latest showing dialog that has one, then idles. */
    public static void clickDialog(String button) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<>();
            shown.get(i).getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (shown.get(i).isShowing() && view.isShown() && button.equals(((TextView) view).getText().toString())) {
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog button " + button);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The texts of every shown TextView of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of every shown TextView under the view (a list row, a dialog window). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
