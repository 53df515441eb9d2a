package com.calnevio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnevio.qinzizuji.R;

/**
 * A crown on the rank map, showing its place number as an image.
 */
public class Crown extends FrameLayout {
	private ImageView mNumIv;

	public Crown(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.crown_view, this, true);
		mNumIv = (ImageView) findViewById(R.id.num_iv);
	}

	/**
	 * @param resId the number drawable, such as R.drawable.crown_num_1
	 */
	public void setNumIv(int resId) {
		mNumIv.setImageResource(resId);
	}
}
