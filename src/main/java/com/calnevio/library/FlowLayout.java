package com.calnevio.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.qinzizuji.R;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit,
 * respecting the children's margins. android:gravity places each line horizontally and the
 * block of lines vertically; a child's android:layout_gravity places it vertically in its line.
 */
public class FlowLayout extends ViewGroup {
	private int mGravity = Gravity.LEFT | Gravity.TOP;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		mGravity = a.getInt(R.styleable.FlowLayout_android_gravity, mGravity);
		a.recycle();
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

			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				usedWidth = Math.max(usedWidth, lineWidth);
				usedHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		usedWidth = Math.max(usedWidth, lineWidth);
		usedHeight += lineHeight;

		usedWidth += getPaddingLeft() + getPaddingRight();
		usedHeight += getPaddingTop() + getPaddingBottom();

		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: (widthMode == MeasureSpec.AT_MOST ? Math.min(usedWidth, widthSize) : usedWidth);
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: (heightMode == MeasureSpec.AT_MOST ? Math.min(usedHeight, heightSize) : usedHeight);
		setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
				Math.max(height, getSuggestedMinimumHeight()));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
		final int count = getChildCount();

		// First pass: the total height of the lines, for the vertical gravity of the block.
		int totalHeight = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				totalHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		totalHeight += lineHeight;

		int top = getPaddingTop();
		int freeHeight = b - t - getPaddingTop() - getPaddingBottom() - totalHeight;
		int verticalGravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (verticalGravity == Gravity.CENTER_VERTICAL) {
			top += freeHeight / 2;
		} else if (verticalGravity == Gravity.BOTTOM) {
			top += freeHeight;
		}

		// Second pass: place the children line by line.
		int lineStart = 0;
		while (lineStart < count) {
			int lineEnd = lineStart;
			lineWidth = 0;
			lineHeight = 0;
			while (lineEnd < count) {
				View child = getChildAt(lineEnd);
				if (child.getVisibility() != GONE) {
					LayoutParams lp = (LayoutParams) child.getLayoutParams();
					int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
					if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
						break;
					}
					lineWidth += childWidth;
					lineHeight = Math.max(lineHeight,
							child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
				}
				lineEnd++;
			}

			int left = getPaddingLeft();
			int horizontalGravity = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
				left += (maxLineWidth - lineWidth) / 2;
			} else if (horizontalGravity == Gravity.RIGHT) {
				left += maxLineWidth - lineWidth;
			}

			for (int i = lineStart; i < lineEnd; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == GONE) {
					continue;
				}
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				int childTop = top + lp.topMargin;
				int space = lineHeight - childHeight - lp.topMargin - lp.bottomMargin;
				int childGravity = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
				if (childGravity == Gravity.CENTER_VERTICAL) {
					childTop += space / 2;
				} else if (childGravity == Gravity.BOTTOM) {
					childTop += space;
				}
				int childLeft = left + lp.leftMargin;
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
				left += childWidth + lp.leftMargin + lp.rightMargin;
			}

			top += lineHeight;
			lineStart = lineEnd;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int gravity = Gravity.NO_GRAVITY;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
			gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, Gravity.NO_GRAVITY);
			a.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
