/*
 * Measures views at their natural size and replaces a view's layout params to move it by margins.
 * Each margin setter copies the current params, changes the margins and installs them as
 * RelativeLayout.LayoutParams, so the view is meant to sit in a RelativeLayout.
 */
package com.calnevio.qinzidianping.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ViewUtil {
	public static int measureWidth(View view) {
		// UNSPECIFIED on both axes lets the view report its natural size with no parent limit;
		// this overwrites the view's stored measured size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
				     View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();
	}
	
	public static int measureHeight(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
				     View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}
	
	public static void setLeftMargin(View view, int x) {
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		// The right margin becomes the layout width plus x: with width 100 and x 20, the margins
		// are left 20 and right 120.
		mlp.setMargins(x, mlp.topMargin, mlp.width + x, mlp.bottomMargin);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
		view.setLayoutParams(layoutParams);
	}
	
	public static void setTopMargin(View view, int y) {
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		// Same pattern on the vertical axis: with height 50 and y 10, top is 10 and bottom is 60.
		mlp.setMargins(mlp.leftMargin, y, mlp.rightMargin, mlp.height + y);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
		view.setLayoutParams(layoutParams);
	}

	public static void setMargins(View view, int x, int y) {
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		// Right and bottom margins are set to the fixed value -2.
		mlp.setMargins(x, y, -2, -2);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
		view.setLayoutParams(layoutParams);
	}
}
