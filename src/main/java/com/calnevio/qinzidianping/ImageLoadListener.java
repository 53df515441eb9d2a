/*
 * Image-loading callback for the zoom screen. When the picture has loaded, it attaches a
 * PhotoViewAttacher to the screen's image view and keeps it in the screen's loader field. When
 * loading fails, it shows a prompt dialog whose OK button closes it.
 */
package com.calnevio.qinzidianping;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.staray.widget.MessageDialog;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ZoomImageActivity owner;

    ImageLoadListener(ZoomImageActivity zoomImageActivity) {
        this.owner = zoomImageActivity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.loader = new uk.co.senab.photoview.PhotoViewAttacher(owner.imageView);
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 弹窗提示失败信息
        MessageDialog.show(owner, "提示", "图片加载失败，请稍后再试", new RetryDialogOkListener(this), null);
        // The base listener's failure handling still runs after the dialog is shown.
        super.onLoadingFailed(imageUri, view, failReason);
    }
}
