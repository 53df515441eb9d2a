/*
 * Receives the result of authorizing a share platform. Once authorization completes, it shares to
 * the platform chosen when the listener was built, not the one named in the callback. Errors show
 * a short toast, while start and cancel do nothing.
 */
package com.calnevio.qinzidianping;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final ShareActivity activity;
    private final SHARE_MEDIA media;

    ShareAuthListener(ShareActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
        // onError only shows a toast.
        Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        activity.shareDirectly(media);
    }
}
