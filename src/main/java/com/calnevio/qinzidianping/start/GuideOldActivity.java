/*
 * Shows a swipeable guide before the home screen is first reached, or after the version changes.
 * Two full-screen images are followed by an inflated page that holds the start button. Bundled
 * data from the start screen is kept in extras so the click listener can pass it on to the home
 * screen. The click listener also uses this activity to post device info and to save the version
 * code that StartOldActivity compares on its next launch.
 */
package com.calnevio.qinzidianping.start;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calnevio.qinzidianping.adapter.PlainViewPagerAdapter;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

public class GuideOldActivity extends Activity {
    private ViewPager viewPager = null;
    private Button startButton = null;
    /**
     * Drawables for the image pages, in swipe order; the button page is always added after them,
     * so the pager has one more page than this array.
     */
    private final int[] guideImages = new int[] {
        R.drawable.guide_1,
        R.drawable.guide_2
    };
    /**
     * Extras from the launching intent, read in initViewPager; null when the intent had none,
     * which is why the click listener checks it before copying.
     */
    Bundle extras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_old_view);
        initViewPager();
        // Must follow initViewPager, because startButton is only found once the last page has been
        // inflated.
        startButton.setOnClickListener(new GuideClickListener(this));
    }

    final void uploadDeviceInfo() {
        // The device ID from the telephony service is sent as uuid with agent "android" in a POST;
        // the response handler overrides no callbacks, so the result is not used here.
        String uuid = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
            .getDeviceId();
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("agent", "android");
        ApiRequest request = new ApiRequest(AppConstants.activeUrl, params,
            new GuideRequestHandler(this));
        request.post();
    }

    final void saveVersionCode() {
        int versionCode = AppUtils.getVersionCode(this);
        SharedPreferences.Editor editor =
            PreferenceManager.getDefaultSharedPreferences(this).edit();
        // StartOldActivity.isVersionChanged reads this same key from the default preferences; once
        // it matches the installed version code, later starts skip the guide. commit writes
        // synchronously before the home screen opens.
        editor.putInt("last_version_code", versionCode);
        editor.commit();
    }

    private void initViewPager() {
        extras = getIntent().getExtras();
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(guideImages[i]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(view);
        }
        LayoutInflater mInflater = LayoutInflater.from(this);
        // The last page holds the start button, so the user can only leave the guide after swiping
        // past every image.
        View lastView = mInflater.inflate(R.layout.guide_content_view,
            null);
        views.add(lastView);
        startButton = (Button) lastView.findViewById(R.id.start_iv);
        PlainViewPagerAdapter vpAdapter = new PlainViewPagerAdapter(views);
        viewPager.setAdapter(vpAdapter);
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
