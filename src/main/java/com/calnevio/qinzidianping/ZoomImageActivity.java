/*
 * Full-screen image viewer. It reads an image URL from the launching intent, removes every
 * "thumb_" from it and displays the image through Universal Image Loader with memory and disk
 * caching. The back button or the system back key finishes the screen, and analytics sessions
 * follow onResume and onPause. A resizing helper scales bitmaps to 750 pixels wide while keeping
 * their aspect ratio.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.calnevio.qinzizuji.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 图片缩放展示页面
 *
 */
public class ZoomImageActivity extends Activity {
    ImageView imageView = null;// 图片控件
    uk.co.senab.photoview.PhotoViewAttacher loader; // 图片下载器
    private String imageUrl = null; // 图片路径
    private Button backButton = null; // 返回按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image_view);
        // Must run before the next line because loadImage is what assigns backButton; reversing
        // the two would throw a NullPointerException.
        loadImage(); // 加载图片
        backButton.setOnClickListener(new ZoomImageBackClickListener(this));
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        imageView = (ImageView) findViewById(R.id.zoom_image_iv);
        // The "image" extra is required because replace() is called on it directly. For example,
        // "x/thumb_a.jpg" becomes "x/a.jpg".
        imageUrl = getIntent().getStringExtra("image"); // 获取Intent传递的图片路径
        imageUrl = imageUrl.replace("thumb_", "");
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for large photos, and
        // considerExifParams applies the EXIF orientation.
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(),
                new ImageLoadListener(this));
        backButton = (Button) findViewById(R.id.zoom_image_back_btn);
    }

    /**
     * 图片调整函数
     *
     * @param bitmap     图片对象
     * @param forceScale 是否强制图片进行缩放
     * @return 缩放后的图片对象
     */
    private Bitmap resizeBitmap(Bitmap bitmap, boolean forceScale) {
        Bitmap resizeBitmap = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Guards the divisions below against zero.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // This is the width-to-height aspect ratio; a 1500x1000 bitmap gives 1.5.
        float scale = (float) (width * 1.0 / height);
        // 需要均等强制缩放图片的情况
        if (forceScale) {
            Matrix matrix = new Matrix();
            float scaleWidthRate = (float) (750.0 / width);
            // Both rates equal 750/width, since (750/scale)/height reduces to that. For 1500x1000
            // both are 0.5, giving 750x500. Forced scaling also enlarges, so 500x250 becomes
            // 750x375.
            float scaleHeightRate = (float) ((750.0 / scale) / height);
            matrix.postScale(scaleWidthRate > 0 ? scaleWidthRate : 1,
                    scaleHeightRate > 0 ? scaleHeightRate : 1);
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        // 根据图片宽度直接调整的情况
        else {
            // Without forcing, only bitmaps wider than 750 shrink; narrower ones are returned as
            // the same object.
            if (width > 750) {
                Matrix matrix = new Matrix();
                matrix.postScale((float) (750.0 / width),
                        (float) ((750.0 / scale) / height));
                resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } else {
                resizeBitmap = bitmap;
            }
        }
        return resizeBitmap;
    }

    @Override
    public void onDestroy() {
        // The loader is cleaned up only when it has been assigned.
        if (loader != null) {
            loader.cleanup();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
