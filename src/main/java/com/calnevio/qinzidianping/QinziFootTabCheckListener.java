/*
 * Switches between two tabs. The first radio button shows the ranking layout and hides the comment
 * list. The second hides the ranking layout and shows the comment list, creating it the first time
 * that tab is chosen. Other ids are ignored.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.RadioGroup;

import com.calnevio.qinzizuji.R;

class QinziFootTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final QinziFootActivity activity;

    QinziFootTabCheckListener(QinziFootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.qinzi_foot_one_radio_btn:
                activity.rankLayout.setVisibility(View.VISIBLE);
                activity.commentListView.setVisibility(View.GONE);
                break;
            case R.id.qinzi_foot_two_radio_btn:
                activity.rankLayout.setVisibility(View.GONE);
                // Built lazily on first selection. Later selections only make the existing list
                // visible again.
                if (activity.commentListView == null) {
                    activity.initCommentList();
                } else {
                    activity.commentListView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
