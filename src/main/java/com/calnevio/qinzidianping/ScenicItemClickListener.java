/*
 * Opens the scenic detail screen for one search result row, passing the whole ScenicList object
 * and the row's index in a bundle and expecting a result back.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.ScenicList;

/**
 * 景点列表项目监听器
 *
 */
class ScenicItemClickListener implements View.OnClickListener {
    final SearchActivity.ScenicListAdapter adapter;
    private final ScenicList scenic;
    private final int position;

    ScenicItemClickListener(SearchActivity.ScenicListAdapter adapter, ScenicList scenic,
                            int position) {
        this.adapter = adapter;
        this.scenic = scenic;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity serves as both the Context for the Intent and the launcher, so
        // the result returns to that activity's onActivityResult with request code 65537.
        Intent intent = new Intent(adapter.activity, ScenicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("scenic_list", scenic);
        bundle.putInt("scenic_list_item_position", position);
        intent.putExtras(bundle);
        adapter.activity.startActivityForResult(intent, 65537);
    }
}
