/*
 * Splash screen that loads home data, picks the next screen and then leaves. onCreate stamps the
 * start time and sets up the per-category since-time list in shared preferences. For a normal
 * launch it fetches home data and starts a two-second polling splash. HomeDataHandler fills extras
 * and calls a login outcome, which calls decideNextIntent and sets the static launched flag. When
 * SplashHandler sees that flag it calls goToNextScreen, which opens the guide or the home screen
 * with the extras. A VIEW intent with data is sent to the URL handler instead.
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

import com.calnevio.qinzidianping.NewHomeActivity;
import com.calnevio.qinzizuji.model.Category;
import com.calnevio.qinzidianping.model.HotOld;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.SharedPrefsUtil;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.model.ActivityList;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;
import cn.staray.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartOldActivity extends Activity {
    /**
     * Static, so it is shared by every instance; onCreate resets it for each normal launch, and
     * only decideNextIntent sets it to true.
     */
    private static boolean launched = false;
    private boolean loggedIn = false;
    private Bundle extras;
    private final int launchMode = 1;
    private Intent nextIntent = null;
    private TextView versionView = null;
    private String sinceTimeJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the time of this launch in a separate "start_time" preferences file, apart from
        // the since-time list handled just below.
        SharedPreferences.Editor editor = getSharedPreferences("start_time",
            MODE_PRIVATE).edit();
        editor.putLong("start_time", System.currentTimeMillis());
        editor.commit();

        String sinceTimeString = SharedPrefsUtil.getStartTime(this);
        // On first run there is no saved list, so eight entries of id 0 and since_time 0 are
        // stored. parseCategories later replaces each entry's id with the fetched category id.
        if (sinceTimeString == null) {
            // Construct json
            JSONArray sinceTimeJsonArray = new JSONArray();
            for (int i = 0; i < 8; i++) {
                JSONObject sinceTimeObj = new JSONObject();

                try {
                    sinceTimeObj.put("id", 0);
                    sinceTimeObj.put("since_time", 0);
                } catch (JSONException ite) {
                    // Do nothing
                }

                sinceTimeJsonArray.put(sinceTimeObj);
            }
            sinceTimeJson = sinceTimeJsonArray.toString();
            SharedPrefsUtil.saveStartTime(this, sinceTimeJson);
        } else {
            sinceTimeJson = sinceTimeString;
        }

        setContentView(R.layout.start_old_view);
        versionView = (TextView) findViewById(R.id.start_version_tv);
        showVersionName();

        Intent intent = getIntent();
        String action = intent.getAction();
        // Deep links are handed to the URL handler and this activity closes at once, with no fetch
        // and no splash.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                String url = data.toString();
                AppUtils.handleUrlClick(this, url);
                finish();
            }
        } else {
            // extras must exist before fetchHomeData, because its handler and onLoginFailed write
            // into it. launched is reset because the static flag may still be true from an earlier
            // launch.
            extras = new Bundle();
            launched = false;
            fetchHomeData();
            scheduleSplash();
        }
    }

    private void showVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
            String version = packInfo.versionName;
            versionView.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void scheduleSplash() {
        SplashHandler handler = new SplashHandler();
        Message message = handler.obtainMessage();
        message.what = 1;
        // After 2000 ms the runnable sends message 1 to SplashHandler, which either moves on or
        // calls this method again, so the check repeats every two seconds until launched is true.
        new Handler().postDelayed(new DelayedSendRunnable(this, handler, message), 2000);
    }

    final void fetchHomeData() {
        if (getCookieNames() == null) {
            onLoginFailed();
        } else {
            String refreshUrl = AppConstants.refreshUrl;
            RequestParams params = new RequestParams();
            // The saved list is read again here rather than from the field, so ids rewritten by
            // parseCategories are used on a retry.
            String sinceTimeString = SharedPrefsUtil.getStartTime(this);
            JSONArray sinceTimeJsonArray = null;
            if (sinceTimeString != null) {
                try {
                    sinceTimeJsonArray = new JSONArray(sinceTimeString);
                } catch (JSONException t) {
                }
            }
            if (sinceTimeJsonArray != null) {
                // Flattens the entries into alternating id and time values separated by commas;
                // for [{id:3,since_time:100},{id:5,since_time:0}] this gives "3,100,5,0", with no
                // trailing comma.
                String sinceTimeStr = "";
                for (int i = 0; i < sinceTimeJsonArray.length(); i++) {
                    JSONObject sinceTimeObj = sinceTimeJsonArray.optJSONObject(i);
                    sinceTimeStr += sinceTimeObj.optString("id");
                    sinceTimeStr += ",";
                    sinceTimeStr += sinceTimeObj.optString("since_time");
                    if (i < sinceTimeJsonArray.length() - 1) {
                        sinceTimeStr += ",";
                    }
                }
                params.put("since_time", sinceTimeStr);
            }
            // The response goes to HomeDataHandler, which calls back into the parse methods and
            // the login outcome below.
            ApiRequest request = new ApiRequest(this, getApplication(),
                refreshUrl, params, new HomeDataHandler(this));
            request.get();
        }
    }

    /**
     * The OK button retries the fetch and the cancel button exits the process; launched stays
     * false while the dialog is shown.
     */
    final void showRetryDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setOkText("点击重试");
        dialog.setCancelText("退出应用");
        dialog.setContent("没有接收到数据，请检查网络连接！",
            new RetryListener(this, dialog),
            new ExitListener(this, dialog));
        dialog.show();
    }

    /**
     * Each array element becomes a HotOld, with opt defaults (0 or an empty string) for any
     * missing field, and the list is stored under "hots" for the next screen.
     */
    void parseHots(JSONArray hotsJson) {
        ArrayList<HotOld> hots = new ArrayList<HotOld>();
        for (int i = 0; i < hotsJson.length(); i++) {
            JSONObject hotJson = hotsJson.optJSONObject(i);
            HotOld hot = new HotOld(hotJson.optInt("id"),
                hotJson.optString("title"),
                hotJson.optString("image"),
                hotJson.optString("description"),
                hotJson.optString("url"));
            hots.add(hot);
        }
        extras.putSerializable("hots", hots);
    }

    /**
     * Each element is converted to an ActivityList through Gson from its JSON text and stored
     * under "hot_activities".
     */
    final void parseHotActivities(JSONArray hotActivitiesJson) {
        ArrayList<ActivityList> hotActivities = new ArrayList<ActivityList>();
        for (int i = 0; i < hotActivitiesJson.length(); i++) {
            JSONObject hotActivityJson = hotActivitiesJson.optJSONObject(i);
            ActivityList hotActivity =
                new Gson().fromJson(hotActivityJson.toString(),
                    ActivityList.class);
            hotActivities.add(hotActivity);
        }
        extras.putSerializable("hot_activities", hotActivities);
    }

    final void parseEditorRecommends(JSONArray editorRecommendsJson) {
        ArrayList<HotOld> editorRecommends = new ArrayList<HotOld>();
        for (int i = 0; i < editorRecommendsJson.length(); i++) {
            JSONObject editorRecommendJson = editorRecommendsJson.optJSONObject(i);
            HotOld editorRecommend = new HotOld(
                editorRecommendJson.optInt("id"),
                editorRecommendJson.optString("title"),
                editorRecommendJson.optString("image"),
                editorRecommendJson.optString("description"),
                editorRecommendJson.optString("url"));
            editorRecommends.add(editorRecommend);
        }
        extras.putSerializable("editor_recommends", editorRecommends);

    }

    /**
     * Besides building the category list, this method keeps the saved since-time list in step with
     * the fetched categories, matched by position.
     */
    final void parseCategories(JSONArray categoriesJson) {
        String sinceTimeString = SharedPrefsUtil.getStartTime(this);
        JSONArray sinceTimeJsonArray = null;
        if (sinceTimeString != null) {
            try {
                sinceTimeJsonArray = new JSONArray(sinceTimeString);
            } catch (JSONException t) {
                // Do nothing
            }
        }
        ArrayList<Category> categories = new ArrayList<Category>();
        Gson gson = new Gson();
        for (int i = 0; i < categoriesJson.length(); i++) {
            JSONObject categoryJson = categoriesJson.optJSONObject(i);
            Category category = gson.fromJson(categoryJson.toString(), Category.class);
            categories.add(category);

            // When the saved id at the same index differs from the fetched category id, that entry
            // takes the new id and its since_time resets to 0. For example, saved
            // {id:0,since_time:0} at index 0 and fetched id 7 give {id:7,since_time:0}. Categories
            // past the end of the saved list are skipped.
            if (sinceTimeJsonArray != null) {
                JSONObject sinceTimeObj = (JSONObject) sinceTimeJsonArray.opt(i);
                if (sinceTimeObj != null) {
                    int idInSave = sinceTimeObj.optInt("id");
                    int idInFetch = categoryJson.optInt("id");
                    try {
                        if (idInSave != idInFetch) {
                            sinceTimeObj.put("id", categoryJson.optInt("id"));
                            sinceTimeObj.put("since_time", 0);
                            sinceTimeJsonArray.put(i, sinceTimeObj);
                        }
                    } catch (JSONException e) {
                        // Do nothing
                    }
                }
            }
        }
        // The list is written back even when nothing changed, so the next fetchHomeData sends the
        // updated ids.
        if (sinceTimeJsonArray != null) {
            SharedPrefsUtil.saveStartTime(this, sinceTimeJsonArray.toString());
        }
        extras.putSerializable(AppConstants.categoriesKey,
            categories);
    }

    /**
     * Records a logged-out state in extras, then chooses the next screen, which also marks the
     * launch ready.
     */
    final void onLoginFailed() {
        loggedIn = false;
        extras.putBoolean("login_status", loggedIn);
        decideNextIntent();
    }

    private void onLoginSucceeded() {
        loggedIn = true;
        extras.putBoolean("login_status", loggedIn);
        decideNextIntent();
    }

    /**
     * A changed version code leads to the guide, and the stored user data is left in place.
     * Otherwise the home screen is chosen, and a logged-out state first clears the saved user info
     * and cookies. Setting launched lets the next splash tick call goToNextScreen.
     */
    private void decideNextIntent() {
        if (isVersionChanged()) {
            nextIntent = new Intent(StartOldActivity.this,
                GuideOldActivity.class);
        } else {
            if (!loggedIn) {
                User.clearUserInfo();
                AppUtils.clearCookieStore(this);
            }
            nextIntent = new Intent(StartOldActivity.this,
                NewHomeActivity.class);
        }
        launched = true;
    }

    /**
     * If no outcome has arrived yet, the next intent is chosen from the current loggedIn value.
     * extras are copied onto the intent only at this point, so everything parsed before the tick
     * is included.
     */
    private void goToNextScreen() {
        if (nextIntent == null) {
            decideNextIntent();
        }
        if (extras == null) {
            extras.putBoolean("login_status", false);
        }
        nextIntent.putExtras(extras);
        startActivity(nextIntent);
        finish();
    }

    /**
     * With no stored value the default -1 is read, so a fresh install counts as changed unless the
     * version code is also -1. GuideOldActivity.saveVersionCode stores the value compared here.
     */
    private boolean isVersionChanged() {
        int versionCode = AppUtils.getVersionCode(this);
        int lastVersionCode = PreferenceManager.getDefaultSharedPreferences(
            this).getInt("last_version_code", -1);
        return versionCode != lastVersionCode;
    }

    /**
     * Returns the "names" value from the "CookieFile" preferences, or an empty string when it has
     * not been stored.
     */
    private String getCookieNames() {
        SharedPreferences sp = getSharedPreferences("CookieFile",
            MODE_PRIVATE);
        StringBuffer sb = new StringBuffer(50);
        sb.append(sp.getString("names", ""));
        return sb.toString();
    }

    void saveUserFromJson(JSONObject userJson) {
        String address = userJson.optString("address");
        String address_split[] = address.split("-");
        // The address must split on "-" into exactly three parts, for example "a-b-c" into a, b
        // and c. Any other count, including an empty address that splits into one part, is
        // replaced by a fixed three-part default, so the three indexes below are always in range.
        if (address_split.length != 3) {
            address = "2-46983-65";
            address_split = address.split("-");
        }
        // Missing fields take the opt defaults: 0 for numbers, an empty string for text and false
        // for top_user.
        User user = new User(userJson.optInt("user_id"),
            userJson.optString("user_name"),
            address_split[0],
            address_split[1],
            address_split[2],
            userJson.optString("gender"),
            userJson.optString("avatar"),
            userJson.optString("email"),
            userJson.optString("phone"),
            userJson.optString("baby_birthdate"),
            userJson.optString("baby_gender"),
            userJson.optString("baby_state"),
            userJson.optInt("level"),
            userJson.optInt("yk_score"),
            userJson.optInt("following_num"),
            userJson.optInt("fans_num"),
            userJson.optInt("notice_num"),
            userJson.optInt("message_num"),
            userJson.optInt("reply_num"),
            userJson.optString("oauth_provider"),
            userJson.optString("oauth_expires"),
            userJson.optString("qq_open_id"),
            userJson.optString("sina_open_id"),
            userJson.optString("qq_access_token"),
            userJson.optString("sina_token"),
            userJson.optInt("score"),
            userJson.optBoolean("top_user"));
        User.saveUserInfo(User.serializeUser(user));

        // Called last, so the user is already stored when the next screen is chosen.
        onLoginSucceeded();
    }

    /**
     * Inner class, so it can read launched and call the activity's navigation methods; it is only
     * created from scheduleSplash.
     */
    class SplashHandler extends Handler {
        private SplashHandler() {
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Only message 1, the splash tick, is handled; other codes pass straight to the
            // default dispatch. A ready launch moves on, and otherwise another two-second tick is
            // scheduled.
            switch (msg.what) {
            case 1:
                if (launched) {
                    goToNextScreen();
                } else {
                    scheduleSplash();
                }
                break;
            default:
                break;
            }
            // The default dispatch still runs after the tick is handled, so message callbacks and
            // handleMessage behave as usual.
            super.dispatchMessage(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
