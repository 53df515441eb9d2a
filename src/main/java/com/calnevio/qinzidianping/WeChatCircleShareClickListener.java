/*
 * Builds a WeChat Moments payload from the share activity's text, title, image and target URL. It
 * registers the payload with the share service, shares directly and then records a tracking event.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.login.ZhugeTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

class WeChatCircleShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    WeChatCircleShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        // 设置分享文本
        circleMedia.setShareContent(activity.shareContent);
        // 设置朋友圈title
        circleMedia.setTitle(activity.shareTitle);
        // 设置分享图片
        circleMedia.setShareImage(new UMImage(activity, activity.shareImage));
        // 设置分享内容跳转URL
        circleMedia.setTargetUrl(activity.targetUrl);
        // Must come before shareDirectly() so that call sends this payload. Direct sharing is used
        // here, where QQ Zone and Weibo go through share().
        activity.shareService.setShareMedia(circleMedia);
        activity.shareDirectly(SHARE_MEDIA.WEIXIN_CIRCLE);
        // 统计事件触发
        ZhugeTracker.trackEvent(activity, activity.eventName, "目标", "朋友圈");
    }
}
