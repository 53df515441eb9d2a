package com.calnevio.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnevio.qinzizuji.R;

/**
 * ImageView whose image is drawn as an oval when the oval attribute is set; otherwise it draws as
 * a plain ImageView. android:scaleType is applied by ImageView itself.
 */
public class RoundedImageView extends ImageView {
	private boolean mOval;

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		mOval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mOval) {
			int count = canvas.save();
			mRect.set(0, 0, getWidth(), getHeight());
			mClipPath.reset();
			mClipPath.addOval(mRect, Path.Direction.CW);
			canvas.clipPath(mClipPath);
			super.onDraw(canvas);
			canvas.restoreToCount(count);
		} else {
			super.onDraw(canvas);
		}
	}
}
