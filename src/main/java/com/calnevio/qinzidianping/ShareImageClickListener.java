/*
 * Opens the share screen for the image currently shown, using the index that the page change
 * listener keeps up to date.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 分享图片按钮监听器
 *
 */
class ShareImageClickListener implements View.OnClickListener {
    final ShowImagesActivity activity;

    ShareImageClickListener(ShowImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("event_name", "分享景点图片");
        bundle.putString("title", "分享景点图片");
        // The current image URL fills the target URL, image and content extras alike. The position
        // must be a valid index into imageUrls.
        bundle.putString("target_url", activity.imageUrls.get(activity.position));
        bundle.putString("image", activity.imageUrls.get(activity.position));
        bundle.putString("content", activity.imageUrls.get(activity.position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
