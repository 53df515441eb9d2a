/*
 * Clicking the bound view calls finishPage on the AboutUsActivity captured at construction; the
 * listener holds no other state.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 返回事件监听器
 */
final class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPage();
    }
}
