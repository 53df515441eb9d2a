/*
 * Splash screen that shows the app version while it decides which screen comes next. A VIEW intent
 * with data goes straight to AppUtils.openUrl, and the splash closes. Otherwise fetchUserInfo
 * starts the session request and scheduleNext begins a two-second wait loop. The parse methods and
 * onLoginFailed/onLoginSucceeded fill the shared extras bundle, and chooseNextIntent picks
 * GuideActivity or NewHomeActivity and sets launched. When SplashHandler receives startCode, it
 * calls goNext if launched is set; goNext starts the chosen screen with the extras and finishes.
 * If launched is not set, SplashHandler schedules another wait instead.
 */
package com.calnevio.qinzidianping.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.TextView;

import cn.staray.widget.ConfirmDialog;

import com.calnevio.qinzidianping.NewHomeActivity;
import com.calnevio.qinzidianping.model.EditorRecommend;
import com.calnevio.qinzidianping.model.HotActivity;
import com.calnevio.qinzidianping.model.HotTopic;
import com.calnevio.qinzidianping.model.UserSession;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.Constants;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartActivity extends Activity {

    /**
     * chooseNextIntent sets it, and the splash handler reads it to decide whether to leave. Each
     * splash starts with its own false, so a second one waits for its own data.
     */
    private boolean launched = false;

    /**
     * Being a constant variable lets this field serve as the case label in SplashHandler's switch.
     */
    private final int startCode = 1;

    private Bundle extras;

    /**
     * Stays null until chooseNextIntent runs; goNext chooses a screen itself if the field is still
     * null.
     */
    private Intent nextIntent = null;
    private boolean loggedIn = false;

    private TextView versionView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the launch time in its own preferences file; commit writes it synchronously
        // before the layout is set.
        SharedPreferences preferences = getSharedPreferences("start_time", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("start_time", System.currentTimeMillis());
        editor.commit();
        setContentView(R.layout.start_view);
        versionView = (TextView) findViewById(R.id.start_version_tv);
        showVersion();
        Intent intent = getIntent();
        String action = intent.getAction();
        // When the deep link carries a URI, it is opened directly and the splash finishes without
        // fetching user data or scheduling navigation.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String url = uri.toString();
                AppUtils.openUrl(this, url);
                finish();
            }
        } else {
            // The bundle must exist before fetchUserInfo runs, because the no-user path calls
            // onLoginFailed, which writes into it at once.
            extras = new Bundle();
            fetchUserInfo();
            scheduleNext();
        }
    }

    private void showVersion() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            versionView.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version label keeps the text the layout gave it.
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new SplashHandler and a startCode message and posts a DelayedDispatch
     * holding both 2000 ms later, on a plain Handler bound to the current thread. SplashHandler
     * calls back here while launched is false, so the splash keeps waiting in two-second steps
     * until a login outcome sets the flag.
     */
    private void scheduleNext() {
        final Handler handler = new SplashHandler();
        Message msg = handler.obtainMessage();
        msg.what = startCode;
        Handler mHandler = new Handler();
        mHandler.postDelayed(new DelayedDispatch(this, handler, msg), 2000);
    }

    /**
     * With a user name, the start-data request is sent with the session, and its result goes to
     * HotDataCallback rather than back to this method.
     */
    final void fetchUserInfo() {
        String userName = getCookieUserName();
        if (userName != null) {
            RequestParams params = new RequestParams();
            params.put(Constants.START_PARAM_KEY, Constants.START_PARAM_VALUE);
            ApiRequest request = new ApiRequest(this, getApplication(), Constants.START_DATA_URL, params, new HotDataCallback(this));
            request.sendWithSession();
        } else onLoginFailed();
    }

    /**
     * show a dialog asking the User to re-try
     */
    final void showRetryDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOkText("点击重试");
        dialog.setCancelText("退出应用");
        dialog.setContent("没有接收到数据，请检查网络连接！",
                new RetryClickListener(this, dialog),
                new CancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Turns each array element into a HotTopic and stores the list under hots; an empty array
     * stores an empty list, so the key is present either way.
     */
    private void parseHots(JSONArray hotsArray) {
        ArrayList<HotTopic> hots = new ArrayList<>();
        JSONObject hotJsonObject;
        for (int i = 0; i < hotsArray.length(); i++) {
            hotJsonObject = hotsArray.optJSONObject(i);
            HotTopic topic = new HotTopic(hotJsonObject.optInt("id"),
                    hotJsonObject.optString("title"),
                    hotJsonObject.optString("image"),
                    hotJsonObject.optString("description"),
                    hotJsonObject.optString("url"));
            hots.add(topic);
        }
        extras.putSerializable("hots", hots);
    }

    /**
     * Follows the same pattern as parseHots, storing activities under hot_activities; the last
     * constructor argument is always an empty string.
     */
    final void parseHotActivities(JSONArray hotArray) {
        ArrayList<HotActivity> list = new ArrayList<>();
        JSONObject activityJsonObject;
        for (int i = 0; i < hotArray.length(); i++) {
            activityJsonObject = hotArray.optJSONObject(i);
            HotActivity activity = new HotActivity(
                    activityJsonObject.optInt("id"),
                    activityJsonObject.optString("title"),
                    activityJsonObject.optString("thumb"),
                    activityJsonObject.optString("cover_image"),
                    activityJsonObject.optString("start_time"),
                    activityJsonObject.optString("end_time"),
                    activityJsonObject.optString("time_label"),
                    activityJsonObject.optString("lat"),
                    activityJsonObject.optString("lng"),
                    activityJsonObject.optString("address"),
                    activityJsonObject.optString("district"),
                    activityJsonObject.optInt("appointment_count"),
                    activityJsonObject.optString("pv"),
                    "");
            list.add(activity);
        }
        extras.putSerializable("hot_activities", list);
    }

    /**
     * Stored under editor_recommends; each element supplies the same fields that parseHots reads
     * for a HotTopic.
     */
    final void parseEditorRecommends(JSONArray recommendsArray) {
        ArrayList<EditorRecommend> recommends = new ArrayList<>();
        JSONObject jsonObject;
        for (int i = 0; i < recommendsArray.length(); i++) {
            jsonObject = recommendsArray.optJSONObject(i);
            EditorRecommend recommend =
                    new EditorRecommend(jsonObject.optInt("id"),
                            jsonObject.optString("title"),
                            jsonObject.optString("image"),
                            jsonObject.optString("description"),
                            jsonObject.optString("url"));
            recommends.add(recommend);
        }
        extras.putSerializable("editor_recommends", recommends);
    }

    /**
     * Both login outcomes record login_status in extras before choosing the next screen, so the
     * flag is handed to that screen.
     */
    final void onLoginFailed() {
        loggedIn = false;
        extras.putBoolean("login_status", loggedIn);
        chooseNextIntent();
    }

    private void onLoginSucceeded() {
        loggedIn = true;
        extras.putBoolean("login_status", loggedIn);
        chooseNextIntent();
    }

    private void chooseNextIntent() {
        // A new version goes to the guide and leaves any stored login untouched. Otherwise, a
        // failed login clears UserSession and the saved login info before the app heads to the
        // home screen.
        if (isNewVersion()) {
            nextIntent = new Intent(StartActivity.this, GuideActivity.class);
        } else {
            if (!loggedIn) {
                UserSession.clear();
                AppUtils.clearLoginInfo(StartActivity.this);
            }
            nextIntent = new Intent(StartActivity.this, NewHomeActivity.class);
        }
        // Setting this flag is what lets the next SplashHandler message leave the splash instead
        // of waiting again.
        launched = true;
    }

    private void goNext() {
        // Guard so that a screen is always chosen before it is started.
        if (nextIntent == null) {
            chooseNextIntent();
        }
        if (extras == null) {
            extras.putBoolean("login_status", false);
        }
        // Hands the hot lists, the recommendations and login_status to whichever screen was
        // chosen.
        nextIntent.putExtras(extras);

        startActivity(nextIntent);
        finish();
    }

    /**
     * compare the saved version with current app version
     * true: new version code found
     * false: just the old one
     *
     * @return true if new version found, false otherwise
     */
    private boolean isNewVersion() {
        int code = AppUtils.getVersionCode(this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of -1 applies when nothing was saved, so a first install counts as new.
        // Likewise, a saved 12 against a current 13 returns true and sends the user to the guide.
        int savedCode = sp.getInt("last_version_code", -1);
        return code != savedCode;
    }

    private String getCookieUserName() {
        SharedPreferences preferences = getSharedPreferences("CookieFile", MODE_PRIVATE);
        StringBuffer buffer = new StringBuffer(50);
        buffer.append(preferences.getString("names", ""));
        return buffer.toString();
    }

    private void parseUser(JSONObject jsonObject) {
        String address = jsonObject.optString("address");
        // The address must split into exactly three dash-separated parts. For example, "a-b-c"
        // gives three, while "a-b" gives two and "a-b-" also gives two, since split drops trailing
        // empty strings. An empty address gives one part. Any count other than three falls back to
        // the fixed values below.
        String[] temp = address.split("-");
        if (temp.length != 3) {
            temp = new String[]{"2", "46983", "65"};
        }
        UserSession user = new UserSession(
                jsonObject.optInt("user_id"),
                jsonObject.optString("user_name"),
                temp[0], temp[1], temp[2],
                jsonObject.optString("gender"),
                jsonObject.optString("avatar"),
                jsonObject.optString("email"),
                jsonObject.optString("phone"),
                jsonObject.optString("baby_birthdate"),
                jsonObject.optString("baby_gender"),
                jsonObject.optString("baby_state"),
                jsonObject.optInt("level"),
                jsonObject.optInt("yk_score"),
                jsonObject.optInt("following_num"),
                jsonObject.optInt("fans_num"),
                jsonObject.optInt("notice_num"),
                jsonObject.optInt("message_num"),
                jsonObject.optInt("reply_num"),
                jsonObject.optString("oauth_provider"),
                jsonObject.optString("oauth_expires"),
                jsonObject.optString("qq_open_id"),
                jsonObject.optString("sina_open_id"),
                jsonObject.optString("qq_access_token"),
                jsonObject.optString("sina_token"),
                jsonObject.optInt("score"),
                jsonObject.optBoolean("top_user")
        );
        // Stores the serialized session first, then marks the login as succeeded, which chooses
        // the next screen.
        UserSession.save(UserSession.serialize(user));
        onLoginSucceeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The Zhuge SDK is initialised on every resume.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Handles startCode in dispatchMessage itself, ahead of the default dispatch, and ignores any
     * other code. As an inner class, it reads launched and calls goNext or scheduleNext on the
     * enclosing activity.
     */
    class SplashHandler extends Handler {
        private SplashHandler() {}

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case startCode:
                    if (launched) {
                        goNext();
                    } else {
                        scheduleNext();
                    }
                    break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }
    }
}
