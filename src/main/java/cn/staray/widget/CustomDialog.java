package cn.staray.widget;

import android.app.Dialog;
import android.content.Context;

import com.calnevio.qinzizuji.R;

/**
 * Plain dialog on the app's dialog theme (no title, transparent window), which an outside touch
 * does not cancel. MessageDialog builds its window on it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
		setCanceledOnTouchOutside(false);
	}
}
