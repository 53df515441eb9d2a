/*
 * Fills the climb carousel of ScenicListActivity from a JSON reply. Each record becomes a HotOld
 * appended to activity.climbItems, then one center-cropped ImageView per item is built, wrapped in
 * a ViewListPagerAdapter and set on climbPager. Each image gets a HotOldFourthTabClickListener
 * holding its index, and the pager gets a HotOldFourthTabTouchListener that pauses auto-scroll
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

class HotOldFourthTabHandler extends JsonHttpResponseHandler {

    final ScenicListActivity activity;

    HotOldFourthTabHandler(ScenicListActivity activity) {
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
                // nothing, yet the views below are still rebuilt from whatever climbItems already
                // holds.
                for (int i=0; datas != null && i<datas.length(); i++) {
                    JSONObject obj = datas.optJSONObject(i);
                    activity.climbItems.add(new HotOld(
                            obj.optInt("id"),
                            obj.optString("title"),
                            obj.optString("image"),
                            obj.optString("description"),
                            obj.optString("url")
                    ));
                }

                // offset is written by every tab's page listener, so it may not fit this list;
                // offset 4 with three items leaves the header text unchanged.
                if (activity.offset >= 0 && activity.offset < activity.climbItems.size()) {
                    activity.headerDesView.setText(activity.climbItems.get(activity.offset).getTitle());
                }

                // A new view list is made on each reply, one view per entry of climbItems, so view
                // i and item i always share an index.
                activity.climbViews = new ArrayList<View>();
                for (int i=0; i<activity.climbItems.size(); i++) {
                    ImageView imgView = new ImageView(activity);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(
                            activity.climbItems.get(i).getImage(),
                            imgView,
                            AppUtils.defaultImageOptions,
                            new AppUtils.ImageLoadingListener()
                    );
                    activity.climbViews.add(imgView);
                    imgView.setOnClickListener(new HotOldFourthTabClickListener(this, i));
                }
                activity.climbContent = new ViewListPagerAdapter(activity.climbViews);
                activity.climbPager.setAdapter(activity.climbContent);
                activity.climbPager.setOnTouchListener(new HotOldFourthTabTouchListener(this));
            }
        }
        super.onSuccess(statusCode, headers, json);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
