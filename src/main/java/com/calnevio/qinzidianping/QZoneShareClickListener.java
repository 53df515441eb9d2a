/*
 * Builds a QQ Zone share payload from the text, title, target URL and image held on the share
 * activity. It hands that payload to the share service, starts the share and then records a
 * tracking event for the chosen target.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.login.ZhugeTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;

class QZoneShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    QZoneShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置qq空间分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        // 设置分享文本
        qzone.setShareContent(activity.shareContent);
        // 设置分享内容跳转URL
        qzone.setTargetUrl(activity.targetUrl);
        // 设置分享title
        qzone.setTitle(activity.shareTitle);
        //设置分享图片
        qzone.setShareImage(new UMImage(activity, activity.shareImage));
        // The media must be set before share() so that the call picks up this payload.
        activity.shareService.setShareMedia(qzone);
        // Goes through share(), where the two WeChat handlers call shareDirectly() instead.
        activity.share(SHARE_MEDIA.QZONE);
        // 统计事件触发
        ZhugeTracker.trackEvent(activity, activity.eventName, "目标", "QQ空间");
    }
}
