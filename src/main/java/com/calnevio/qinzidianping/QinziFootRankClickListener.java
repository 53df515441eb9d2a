/*
 * On click, opens OtherUserActivity for the ranked user at the position captured when the listener
 * was created.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.UserRank;

class QinziFootRankClickListener implements View.OnClickListener {
    final QinziFootActivity activity;
    private final int position;
    QinziFootRankClickListener(QinziFootActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OtherUserActivity.class);
        // userRanks is read at click time, so the position must still be a valid index then. The
        // cast assumes the element is a UserRank.
        intent.putExtra("user_id", ((UserRank) activity.userRanks.get(position)).getUserId());
        activity.startActivity(intent);
    }
}
