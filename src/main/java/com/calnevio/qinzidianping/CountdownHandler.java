/*
 * Drives the countdown on the verification-code button. While seconds remain, each delivered
 * message shows the seconds left, disables the button and re-posts itself. Once the count reaches
 * zero it resets to 60 and restores the button.
 */
package com.calnevio.qinzidianping;

import android.os.Handler;
import android.os.Message;

import com.calnevio.qinzizuji.R;

class CountdownHandler extends Handler {
    final BindingPhoneActivity activity;
	CountdownHandler(BindingPhoneActivity activity) {
        this.activity = activity;
	}
	// Ticks the resend countdown on the button, then re-enables it
	@Override
	public void dispatchMessage(Message msg) {
		if (activity.countdown > 0) {
			activity.getCodeButton.setText("重新发送（ "+ activity.countdown +" 秒）");
			activity.getCodeButton.setPressed(true);
			activity.getCodeButton.setClickable(false);
			activity.countdown--;
			// Re-posting the same what keeps the loop going. Starting from 3, the button shows 3,
			// 2 and 1, and the next message resets it.
			activity.handler.sendEmptyMessageDelayed(msg.what, BindingPhoneActivity.requestCode);
		} else {
			activity.countdown = 60;
			activity.handler.removeMessages(msg.what);
			activity.getCodeButton.setText(activity.getResources().getString(R.string.get_vertify_code));
			activity.getCodeButton.setPressed(false);
			activity.getCodeButton.setClickable(true);
		}
		super.dispatchMessage(msg);
	}
}
