/*
 * Compound home-screen button that inflates a layout holding a logo image, a new-item count badge
 * and a name label, then updates each part through its own setter. The logo, name and colour
 * setters skip null input, while the count setter hides its badge for null or "0".
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeCategoryButton extends FrameLayout {

	private ImageView logoIv;
	private TextView newCountTv;
	private TextView nameTv;

	public HomeCategoryButton(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		// In the layout editor preview, inflation is skipped, so the view fields stay null there.
		if (!isInEditMode())
			initViews(context);
	}

	public HomeCategoryButton(Context context) {
		super(context, null);
		initViews(context);
	}

	private void initViews(Context context) {
		// The layout is inflated with this view as the root, so its children attach directly and
		// findViewById on the returned view finds them.
		View view = LayoutInflater.from(context).inflate(R.layout.home_category_btn, this);
		logoIv = (ImageView) view.findViewById(R.id.home_category_btn_logo_iv);
		newCountTv = (TextView) view.findViewById(R.id.home_category_btn_new_count_tv);
		nameTv = (TextView) view.findViewById(R.id.home_category_btn_name_tv);
	}

	public void setLogoIv(String s) {
		// The image is loaded through the shared ImageLoader using AppUtils.defaultImageOptions,
		// so caching and placeholder behaviour come from those options.
		if (s != null)
			ImageLoader.getInstance().displayImage(s, logoIv, AppUtils.defaultImageOptions);
	}

	public void setNewCountTv(String s) {
		// 0 and 8 are View.VISIBLE and View.GONE. For example, "3" shows the badge with the text
		// 3, while null or "0" removes it from the layout.
		if (s != null && !s.equals("0")) {
			newCountTv.setVisibility(0);
			newCountTv.setText(s);
		} else {
			newCountTv.setVisibility(8);
		}
	}

	public void setNameTv(String s) {
		if (s != null)
			nameTv.setText(s);
	}

	public void setNameTextColor(String s) {
		// Color.parseColor throws IllegalArgumentException on text it cannot parse, so s must be
		// in a form such as "#FF8800".
		if (s != null)
			nameTv.setTextColor(Color.parseColor(s));
	}
}
