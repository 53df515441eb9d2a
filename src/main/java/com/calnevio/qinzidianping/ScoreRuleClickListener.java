/*
 * Sends taps on the score rule screen's bound view to the activity's goBack method; the listener
 * keeps only the activity reference.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScoreRuleClickListener implements View.OnClickListener
{
    ScoreRuleClickListener(final ScoreRuleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        activity.goBack();
    }

    final ScoreRuleActivity activity;
}
