/*
 * Toggles a progress bar around one image load: the bar is shown when Universal Image Loader
 * reports that loading started and hidden when loading completes. The other callbacks keep the
 * empty defaults of SimpleImageLoadingListener, so failure or cancellation leaves the bar as it
 * is.
 */
package com.calnevio.qinzidianping;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadProgressListener extends SimpleImageLoadingListener {
    final ShowImagesActivity.ImagePagerAdapter adapter;
    private final ProgressBar progressBar;

    ImageLoadProgressListener(ShowImagesActivity.ImagePagerAdapter adapter,
                              ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
