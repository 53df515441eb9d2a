/*
 * Shows a swipeable introduction: one full-screen image page per drawable in guideImages, then a
 * last page inflated from a layout that holds the start button, all handed to a ViewPager through
 * ViewPagerAdapter. onCreate builds the pages before it attaches GuideClickListener, because the
 * button only exists once the last page is inflated. uploadDeviceInfo and saveVersionCode are
 * package-visible helpers. The version code saved here under last_version_code is the value
 * StartActivity compares to decide whether to show this guide again.
 */
package com.calnevio.qinzidianping.start;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calnevio.qinzidianping.adapter.ViewPagerAdapter;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.Constants;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager viewPager = null;
    private Button startButton = null;
    /**
     * Two images here give three pager pages, since the inflated content page is added after them.
     */
    private final int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2};
    Bundle extras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_view);
        initViews();
        // This call must come after initViews, which assigns startButton; before that the field is
        // still null.
        startButton.setOnClickListener(new GuideClickListener(this));
    }

    /**
     * report the device's id
     */
    final void uploadDeviceInfo() {
        // getDeviceId needs the READ_PHONE_STATE permission.
        String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        RequestParams reportInfo = new RequestParams();
        reportInfo.put("uuid", imei);
        reportInfo.put("agent", "android");
        ApiRequest request = new ApiRequest(
                Constants.DEVICE_REPORT_URL, reportInfo, new DeviceInfoCallback(this));
        request.send();
    }

    final void saveVersionCode() {
        int currentVersionCode = AppUtils.getVersionCode(this);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // StartActivity reads this key from the same default preferences, and it routes every
        // launch back to this guide until the stored value matches the installed version code.
        editor.putInt("last_version_code", currentVersionCode);
        editor.commit();
    }

    /**
     * 引导页面
     */
    private void initViews() {
        // The intent's extras are kept in this package-visible field; initViews itself does not
        // read them.
        extras = getIntent().getExtras();

        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        ArrayList<View> views = new ArrayList<>();
        ImageView imageView;

        for (int i = 0; i < guideImages.length; i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the root element's layout parameters.
        View content = layoutInflater.inflate(R.layout.guide_content_view, null);
        views.add(content);
        startButton = (Button) content.findViewById(R.id.start_iv);
        viewPager.setAdapter(new ViewPagerAdapter(views));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The Zhuge SDK is initialised again on every resume, not just once.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
