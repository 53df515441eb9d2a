/*
 * Handles a tap on one recommended item on the home screen. It records a ZhugeSDK analytics event
 * naming the item, then opens the item's URL through AppUtils.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.model.HotOld;
import com.calnevio.qinzidianping.util.AppUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendClickListener implements View.OnClickListener {
    private final int position;
    private final ArrayList recommendList;
    final NewHomeActivity activity;
    RecommendClickListener(NewHomeActivity activity, ArrayList recommendList, int position) {
        this.activity = activity;
        this.recommendList = recommendList;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The event's object value is the item's id and title joined by a colon. For example, id
        // 12 and title Park give 12:Park.
        String name = ((HotOld) recommendList.get(position)).getId() + ":" + ((HotOld) recommendList.get(position)).getTitle();
        JSONObject properties = new JSONObject();
        // A JSONException here only leaves the properties incomplete; the event is still tracked
        // and the URL still opened.
        try {
            properties.put("位置", "周末去哪儿");
            properties.put("对象", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(activity.getApplicationContext(), "首页点击", properties);
        AppUtils.handleUrlClick(activity, ((HotOld) recommendList.get(position)).getUrl());
    }
}
