/*
 * Runs the resend-code countdown one message at a time. While activity.countdown is positive, each
 * message shows the seconds left on sendCodeButton, disables the button, decrements the count and
 * posts itself again after COUNTDOWN_DELAY. At zero it resets the count to 60 and re-enables the
 * button.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.os.Message;

import com.calnevio.qinzizuji.R;

class ForgotPasswordResultCountdownHandler extends Handler {
    final ForgotPasswordResultActivity activity;
    
    ForgotPasswordResultCountdownHandler(ForgotPasswordResultActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void dispatchMessage(Message msg) {
        if(activity.countdown > 0) {
            activity.sendCodeButton.setText("重新发送（ " + activity.countdown + " 秒）");
            activity.sendCodeButton.setPressed(true);
            activity.sendCodeButton.setClickable(false);
            --activity.countdown;
            // Reposts with the same what through activity.handler; starting from 60 this gives 60
            // labelled ticks, 60 down to 1, before the zero case.
            activity.handler.sendEmptyMessageDelayed(msg.what, ForgotPasswordResultActivity.COUNTDOWN_DELAY);
        }
        else {
            activity.countdown = 60;
            activity.handler.removeMessages(msg.what);
            activity.sendCodeButton.setText(activity.getResources().getString(R.string.get_vertify_code));
            activity.sendCodeButton.setPressed(false);
            activity.sendCodeButton.setClickable(true);
        }
        super.dispatchMessage(msg);
    }
}
