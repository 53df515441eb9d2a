/*
 * Click handler for a comment's first image; it opens ShowImagesActivity with the comment's image
 * list and starting position 0.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

/**
 * 当点击评论图片时的监听事件
 */
final class ShowImageAt0Listener implements View.OnClickListener {
    final ActivityInfoActivity.CommentAdapter owner;
    private final List images;

    ShowImageAt0Listener(ActivityInfoActivity.CommentAdapter owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        // 直接跳转到图片预览页面
        Intent intent = new Intent(owner.activity, ShowImagesActivity.class);
        // With a null list the viewer still opens, but without images or position extras; the cast
        // needs a Serializable list.
        if (images != null) {
            intent.putExtra("images", (Serializable) images);
            intent.putExtra("position", 0);
        }
        owner.activity.startActivity(intent);
    }
}
