package cn.staray.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppUtils;

/**
 * Message dialog with an optional title, a message, an OK button and an optional cancel button.
 * <p>
 * One dialog is current at a time: the static show() and an instance's show() both close the
 * current one first and make the new one current, and the static dismiss() closes the current
 * one. dismiss() does nothing when no dialog is showing. A button with a callback only calls it,
 * and the callback decides whether to dismiss; a button without one dismisses the dialog. The
 * cancel button shows only when a cancel callback is given.
 */
public class MessageDialog {

	public interface OkCallback {
		void onOK();
	}

	/** The same OK callback under the name some callers implement. */
	public interface OnOKCallback extends OkCallback {
	}

	public interface CancelCallback {
		void onCancel();
	}

	private static MessageDialog current;

	private final Activity activity;
	private final CustomDialog dialog;
	private final TextView titleView;
	private final TextView messageView;
	private final Button okButton;
	private final Button cancelButton;
	private OkCallback okCallback;
	private CancelCallback cancelCallback;

	public MessageDialog(Activity activity) {
		this.activity = activity;
		dialog = new CustomDialog(activity);
		float density = AppUtils.getScreenDensity(activity);
		int padding = (int) (16 * density);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding / 2);
		root.setMinimumWidth((int) (280 * density));

		titleView = new TextView(activity);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(0, 0, 0, padding / 2);
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		messageView = new TextView(activity);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding / 2, 0, padding);
		root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		okButton = new Button(activity);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (okCallback != null) {
					okCallback.onOK();
				} else {
					close();
				}
			}
		});
		cancelButton = new Button(activity);
		cancelButton.setText("取消");
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelCallback != null) {
					cancelCallback.onCancel();
				} else {
					close();
				}
			}
		});
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
		// Closed by the back key as well: it stops being the current dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (current == MessageDialog.this) {
					current = null;
				}
			}
		});
	}

	/**
	 * Shows a new current dialog. An empty or null title shows none; a null cancel callback shows
	 * the OK button only.
	 */
	public static void show(Activity activity, String title, String message, OkCallback ok,
			CancelCallback cancel) {
		MessageDialog messageDialog = new MessageDialog(activity);
		messageDialog.setTitleText(title);
		messageDialog.setContent(message, ok, cancel);
		messageDialog.show();
	}

	/** Closes the current dialog, if one is showing. */
	public static void dismiss() {
		if (current != null) {
			MessageDialog showing = current;
			current = null;
			showing.close();
		}
	}

	public void setTitleText(String title) {
		titleView.setText(title);
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setOkText(String text) {
		okButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setContent(String message, OkCallback ok, CancelCallback cancel) {
		messageView.setText(message);
		okCallback = ok;
		cancelCallback = cancel;
		cancelButton.setVisibility(cancel != null ? View.VISIBLE : View.GONE);
	}

	public void setContent(String title, String message, OkCallback ok) {
		setTitleText(title);
		setContent(message, ok, null);
	}

	/** Shows this dialog and makes it the current one, closing the one shown before. */
	public void show() {
		dismiss();
		current = this;
		dialog.show();
	}

	/**
	 * A callback may finish the activity instead of dismissing; its window then goes with the
	 * activity, so a later dismiss() leaves it alone.
	 */
	private void close() {
		if (dialog.isShowing() && !activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
