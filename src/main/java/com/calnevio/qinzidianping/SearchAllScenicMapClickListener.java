/*
 * Opens the map screen, tagging the request through the "scenic" extra with the label for all
 * scenic spots instead of a single one.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

/**
 * 全部地图按钮监听器
 *
 */
class SearchAllScenicMapClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchAllScenicMapClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ScenicMapActivity.class);
        intent.putExtra("scenic", "全部景点");
        activity.startActivity(intent);
    }
}
