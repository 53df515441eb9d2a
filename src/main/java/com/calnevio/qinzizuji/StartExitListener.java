/*
 * Dismisses the start dialog and then ends the whole process through System.exit(0).
 */
package com.calnevio.qinzizuji;

import com.calnevio.widget.CustomAlertDialog;

class StartExitListener implements CustomAlertDialog.OnNegativeClickListener {
	final StartActivity activity;

	StartExitListener(StartActivity owner) {
		activity = owner;
	}

	@Override
	public void onNegativeClick() {
		activity.dialog.dismiss();
		System.exit(0);
	}
}
