/*
 * Reports the outcome of posting a share: code 200 leaves the share screen, and any other code
 * shows a toast.
 */
package com.calnevio.qinzidianping;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
    final ShareActivity activity;

    SharePostListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity entity) {
        if (i == 200) {
            activity.goBack();
        } else {
            String eMsg = "";
            // Only -101 gets a label, so it shows "分享失败[-101] 没有授权" while other codes show just
            // the bracketed number.
            if (i == -101) {
                eMsg = "没有授权";
            }
            Toast.makeText(activity, "分享失败[" + i + "] " + eMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
