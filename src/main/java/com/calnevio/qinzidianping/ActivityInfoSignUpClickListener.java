/*
 * Handles the sign-up tap on an activity page. If activity data has loaded, a logged-in user goes
 * straight to the order screen and a logged-out user is sent to login for a result. If no data has
 * loaded, a dialog tells the user the activity info was not obtained and to try again later.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import cn.staray.widget.MessageDialog;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;

class ActivityInfoSignUpClickListener implements View.OnClickListener
{
    ActivityInfoSignUpClickListener(final ActivityInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        if(activity.activityData != null)
        {
            // A null user info string is treated as not logged in.
            final String currentUser = User.getUserInfo();

            if(currentUser == null)
            {
                final Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 257);
            }
            else
            {
                activity.openOrderActivity();
            }
        }
        else
        {
            MessageDialog.show(activity, "", "没有获取到活动信息，请稍后再试！", new OkDialogListener(this), null);
        }
    }

    final ActivityInfoActivity activity;
}
