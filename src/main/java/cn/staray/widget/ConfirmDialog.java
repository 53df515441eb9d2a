package cn.staray.widget;

import android.app.Activity;

/**
 * Two-button confirmation: the message dialog with its OK and cancel callbacks.
 */
public class ConfirmDialog extends MessageDialog {

	public ConfirmDialog(Activity activity) {
		super(activity);
	}
}
