package com.calnevio.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnevio.qinzizuji.R;

/**
 * ImageView drawn with rounded corners (corner_radius) or as an oval (oval), with an optional
 * border (border_width, border_color). With mutate_background the background is clipped to the
 * same shape. android:scaleType is applied by ImageView itself.
 */
public class RoundedImageView extends ImageView {
	private float mCornerRadius;
	private float mBorderWidth;
	private int mBorderColor;
	private boolean mMutateBackground;
	private boolean mOval;

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		mCornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.RoundedImageView_border_color, Color.BLACK);
		mMutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
		mOval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		mBorderPaint.setColor(mBorderColor);
	}

	/**
	 * The shape of the whole view, or of the view inset by half the border width.
	 */
	private Path shape(float inset) {
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mClipPath.reset();
		if (mOval) {
			mClipPath.addOval(mRect, Path.Direction.CW);
		} else {
			mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
		}
		return mClipPath;
	}

	private boolean isShaped() {
		return mOval || mCornerRadius > 0;
	}

	@Override
	public void draw(Canvas canvas) {
		// Clipping here covers the background too; onDraw covers only the image.
		if (mMutateBackground && isShaped()) {
			int count = canvas.save();
			canvas.clipPath(shape(0));
			super.draw(canvas);
			canvas.restoreToCount(count);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isShaped()) {
			int count = canvas.save();
			canvas.clipPath(shape(0));
			super.onDraw(canvas);
			canvas.restoreToCount(count);
		} else {
			super.onDraw(canvas);
		}
		if (mBorderWidth > 0) {
			canvas.drawPath(shape(mBorderWidth / 2), mBorderPaint);
		}
	}
}
