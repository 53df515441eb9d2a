package cn.staray.customedit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;

/**
 * EditText whose error is shown in the app's own style instead of the system one: the error icon
 * at the right end of the field and the message in white on the error background in a popup under
 * it (above it when there is no room below). Like the system error, the popup shows while the
 * field has focus, and setError(null) clears both.
 */
public class EditTextWithCustomError extends EditText {

	private Drawable errorIcon;
	private Drawable errorBackground;
	private Drawable errorBackgroundAbove;

	private CharSequence error;
	private PopupWindow errorPopup;
	private TextView errorView;

	public EditTextWithCustomError(Context context, AttributeSet attrs) {
		super(context, attrs);
		errorIcon = context.getResources().getDrawable(R.drawable.error_logo);
		errorBackground = context.getResources().getDrawable(R.drawable.error_bg);
		errorBackgroundAbove = context.getResources().getDrawable(R.drawable.error_above);
		errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
	}

	@Override
	public CharSequence getError() {
		return error;
	}

	@Override
	public void setError(CharSequence error) {
		this.error = error;
		Drawable[] drawables = getCompoundDrawables();
		if (error == null) {
			setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
			hideErrorPopup();
		} else {
			setCompoundDrawables(drawables[0], drawables[1], errorIcon, drawables[3]);
			if (isFocused()) {
				showErrorPopup();
			}
		}
	}

	private void showErrorPopup() {
		if (getWindowToken() == null) {
			return;
		}
		if (errorPopup == null) {
			errorView = new TextView(getContext());
			errorView.setTextColor(Color.WHITE);
			errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			errorPopup = new PopupWindow(errorView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			errorPopup.setTouchable(false);
		}
		errorView.setText(error);
		errorView.setBackgroundDrawable(errorBackground);
		if (errorPopup.isShowing()) {
			errorPopup.update();
		} else {
			errorPopup.showAsDropDown(this, 0, 0);
		}
		if (errorPopup.isAboveAnchor()) {
			errorView.setBackgroundDrawable(errorBackgroundAbove);
		}
	}

	private void hideErrorPopup() {
		if (errorPopup != null && errorPopup.isShowing()) {
			errorPopup.dismiss();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (error == null) {
			return;
		}
		if (focused) {
			showErrorPopup();
		} else {
			hideErrorPopup();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		hideErrorPopup();
		super.onDetachedFromWindow();
	}
}
