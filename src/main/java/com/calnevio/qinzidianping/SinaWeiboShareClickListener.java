/*
 * Shares to Sina Weibo as a single text line that joins the content, the image address and the
 * target URL, then records a tracking event.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.login.ZhugeTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaWeiboShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    SinaWeiboShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置新浪微博分享内容
        activity.shareService.setShareContent("我分享了：" + activity.shareContent + " " + activity.shareImage
                + "链接地址：" + activity.targetUrl);
        // The content must be set before share() so that this text is sent.
        activity.share(SHARE_MEDIA.SINA);
        // 统计事件触发
        ZhugeTracker.trackEvent(activity, activity.eventName, "目标", "新浪微博");
    }
}
