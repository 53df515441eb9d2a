/*
 * Starts ShareActivity with the title, a link built from the id, a short plain-text excerpt and
 * the cover image of the activity shown in ActivityInfoActivity.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;

class ActivityShareClickListener implements View.OnClickListener {

    final ActivityInfoActivity activity;

    ActivityShareClickListener(ActivityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        // With no activityData loaded, the bundle carries only event_name, so ShareActivity gets
        // no title, link, text or image.
        if (activity.activityData != null) {
            bundle.putString("title", activity.activityData.getTitle());
            bundle.putString("target_url", AppConstants.siteUrl+"/scenic/activities/"+activity.activityData.getId());
            String detail = AppUtils.stripHtmlTags(activity.activityData.getDetail());
            // The detail has its HTML tags stripped and is cut to its first 30 characters, so a
            // 45-character text keeps characters 0 to 29; a null result is passed on unchanged.
            if (detail != null && detail.length()>30)
                detail = detail.substring(0,30);
            bundle.putString("content", detail);
            bundle.putString("image", activity.activityData.getCoverImg());
        }
        bundle.putString("event_name", "分享活动");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
