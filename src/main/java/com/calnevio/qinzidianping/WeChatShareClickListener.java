/*
 * Builds a WeChat friend share payload from the share activity's text, title, target URL and
 * image. It registers the payload with the share service, shares directly and then records a
 * tracking event.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.login.ZhugeTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

class WeChatShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    WeChatShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置微信好友分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // 设置分享文字
        weixinContent.setShareContent(activity.shareContent);
        // 设置title
        weixinContent.setTitle(activity.shareTitle);
        // 设置分享内容跳转URL
        weixinContent.setTargetUrl(activity.targetUrl);
        // 设置分享图片
        weixinContent.setShareImage(new UMImage(activity, activity.shareImage));
        // Must come before shareDirectly() so that call sends this payload. Direct sharing is used
        // here, where QQ Zone and Weibo go through share().
        activity.shareService.setShareMedia(weixinContent);
        activity.shareDirectly(SHARE_MEDIA.WEIXIN);
        // 统计事件触发
        ZhugeTracker.trackEvent(activity, activity.eventName, "目标", "微信");
    }
}
