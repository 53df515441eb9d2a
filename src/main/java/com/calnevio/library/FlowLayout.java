/*
 * Places children in rows. onMeasure walks the visible children, wraps to a new row when the next
 * one would pass the width inside the padding, and sizes itself from the widest row and the summed
 * row heights. onLayout repeats the same walk with the width it was given and places each child at
 * the running offset plus its left and top margins. Both passes must break rows by the same rule,
 * or the placement will not match the measured height.
 */
package com.calnevio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right from the top left corner and starts a new line when the
 * next child does not fit, respecting the children's margins. The children carry
 * FlowLayout.LayoutParams.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// With no width limit everything goes on one line.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int usedHeight = 0;

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			// A child starts a new row only when the row already holds something, so a child wider
			// than the row gets a row of its own rather than an empty row before it. With 100 px
			// of room and children 60 and 50 wide, 60 + 50 = 110 > 100 moves the second child
			// down.
			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				usedWidth = Math.max(usedWidth, lineWidth);
				usedHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		// The last row never meets the break test, so it is added here.
		usedWidth = Math.max(usedWidth, lineWidth);
		usedHeight += lineHeight;

		usedWidth += getPaddingLeft() + getPaddingRight();
		usedHeight += getPaddingTop() + getPaddingBottom();

		// EXACTLY takes the parent's size, AT_MOST takes the content size capped by it, and
		// UNSPECIFIED takes the content size as is.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: (widthMode == MeasureSpec.AT_MOST ? Math.min(usedWidth, widthSize) : usedWidth);
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: (heightMode == MeasureSpec.AT_MOST ? Math.min(usedHeight, heightSize) : usedHeight);
		setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
				Math.max(height, getSuggestedMinimumHeight()));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows break against the width actually given here rather than the measure spec, using the
		// same test as onMeasure.
		final int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int top = getPaddingTop();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				top += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			// lineWidth already includes the earlier children's right margins, so only this
			// child's left margin is added.
			int childLeft = getPaddingLeft() + lineWidth + lp.leftMargin;
			int childTop = top + lp.topMargin;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
