/*
 * Handles the search screen's back button by calling the activity's goBack(); it starts no search.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 返回按钮监听器
 *
 */
class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
