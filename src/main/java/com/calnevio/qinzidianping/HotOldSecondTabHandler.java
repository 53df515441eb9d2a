/*
 * Fills the park carousel of ScenicListActivity from a JSON reply. Each record becomes a HotOld
 * appended to activity.parkItems, then one center-cropped ImageView per item is built, wrapped in
 * a ViewListPagerAdapter and set on parkPager. Each image gets a HotOldSecondTabClickListener
 * holding its index, and the pager gets a HotOldSecondTabTouchListener that pauses auto-scroll
 * while touched. The header text comes from activity.offset, a position shared with the other
 * three tab handlers.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.ImageView;

import com.calnevio.qinzidianping.adapter.ViewListPagerAdapter;
import com.calnevio.qinzidianping.model.HotOld;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HotOldSecondTabHandler extends JsonHttpResponseHandler {

    final ScenicListActivity activity;

    HotOldSecondTabHandler(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        // Only a status equal to AppConstants.httpOkCode with success true changes the activity;
        // any other reply goes straight to super.onSuccess.
        if (statusCode == AppConstants.httpOkCode) {
            boolean isOk = json.optBoolean("success");
            if (isOk) {
                JSONArray datas = json.optJSONArray("records");
                // The null check sits in the loop condition, so a missing records array adds
                // nothing, yet the views below are still rebuilt from whatever parkItems already
                // holds.
                for (int i=0; datas != null && i<datas.length(); i++) {
                    JSONObject obj = datas.optJSONObject(i);
                    activity.parkItems.add(new HotOld(
                            obj.optInt("id"),
                            obj.optString("title"),
                            obj.optString("image"),
                            obj.optString("description"),
                            obj.optString("url")
                    ));
                }

                // offset is written by every tab's page listener, so it may not fit this list;
                // offset 4 with three items leaves the header text unchanged.
                if (activity.offset >= 0 && activity.offset < activity.parkItems.size()) {
                    activity.headerDesView.setText(activity.parkItems.get(activity.offset).getTitle());
                }

                // A new view list is made on each reply, one view per entry of parkItems, so view
                // i and item i always share an index.
                activity.parkViews = new ArrayList<View>();
                for (int i=0; i<activity.parkItems.size(); i++) {
                    ImageView imgView = new ImageView(activity);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(
                            activity.parkItems.get(i).getImage(),
                            imgView,
                            AppUtils.defaultImageOptions,
                            new AppUtils.ImageLoadingListener()
                    );
                    activity.parkViews.add(imgView);
                    imgView.setOnClickListener(new HotOldSecondTabClickListener(this, i));
                }
                activity.parkContent = new ViewListPagerAdapter(activity.parkViews);
                activity.parkPager.setAdapter(activity.parkContent);
                activity.parkPager.setOnTouchListener(new HotOldSecondTabTouchListener(this));
            }
        }
        super.onSuccess(statusCode, headers, json);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
