/*
 * Click handler for a comment's second image; it opens ShowImagesActivity with the comment's image
 * list, starting at position 1.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

/**
 * 当点击评论图片时的监听事件
 */
final class ShowImageAt1Listener implements View.OnClickListener {
    final ActivityInfoActivity.CommentAdapter owner;
    private final List images;

    ShowImageAt1Listener(ActivityInfoActivity.CommentAdapter owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        // 直接跳转到图片预览页面
        Intent intent = new Intent(owner.activity, ShowImagesActivity.class);
        // A null list opens the viewer with no extras at all; the cast throws ClassCastException
        // for a list that is not Serializable.
        if (images != null) {
            intent.putExtra("images", (Serializable) images);
            intent.putExtra("position", 1);
        }
        owner.activity.startActivity(intent);
    }
}
