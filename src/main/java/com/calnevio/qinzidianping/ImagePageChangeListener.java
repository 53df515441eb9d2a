/*
 * Keeps the image viewer's current page index and its "n/total" counter in step with the pager.
 * Only page selection is handled; the scroll callbacks do nothing.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;

/**
 * 页面改变监听器
 *
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowImagesActivity activity;

    ImagePageChangeListener(ShowImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored on the activity so other handlers, such as the share button, act on the image now
        // shown.
        activity.position = position;
        if (activity.imageUrls != null) {
            // Evaluation runs left to right, so position + 1 is integer addition before
            // concatenation: position 2 of 5 images gives "3/5". The counter is skipped while the
            // URL list is null.
            activity.numText.setText(position + 1 + "/" + activity.imageUrls.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
