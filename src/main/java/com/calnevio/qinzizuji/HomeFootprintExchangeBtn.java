/*
 * A button-style view that shows a logo, a title and a description from one Navigation entry. The
 * three views are inflated from a layout. Each setter skips null values, so the current content
 * stays.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.model.Navigation;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeFootprintExchangeBtn extends FrameLayout {

	private ImageLoader imageLoader;

	private ImageView logo;
	private TextView title;
	private TextView description;

	public HomeFootprintExchangeBtn(Context context) {
		this(context, null);
	}

	public HomeFootprintExchangeBtn(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor inflation is skipped, and the setters must not be called.
		if (isInEditMode())
			return;

		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.home_footprint_exchange_btn, this);

		logo = (ImageView) view.findViewById(R.id.home_footprint_exchange_logo);
		title = (TextView) view.findViewById(R.id.home_footprint_exchange_title);
		description = (TextView) view.findViewById(R.id.home_footprint_exchange_description);

		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The image is fetched asynchronously through the shared ImageLoader, using the app's default
	 * display options.
	 */
	public void setLogo(String url) {
		if (url != null) {
			imageLoader.displayImage(url, logo, AppUtils.defaultImageOptions);
		}
	}

	public void setTitle(String text) {
		if (text != null) {
			title.setText(text);
		}
	}

	public void setDescription(String text) {
		if (text != null) {
			description.setText(text);
		}
	}
	
	/**
	 * navigation itself must be non-null; only its fields are null-checked.
	 */
	public void setData(Navigation navigation) {
		setLogo(navigation.getImage());
		setTitle(navigation.getTitle());
		setDescription(navigation.getDescription());
	}

}
